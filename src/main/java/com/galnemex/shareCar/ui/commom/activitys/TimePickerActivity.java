/*
 * Lets the user pick a departure date, hour and minute from three spinners and returns it through
 * setResult as a Calendar plus display text. onCreate first loads the booking rules from
 * BookTimeRule, then initUI binds the spinners to three string lists, then initData snapshots the
 * current time in GMT+08:00 and fills the lists. initDates, initHours and buildMinutes fill the
 * lists starting from now, moved forward by the minimum lead time and rounded up to the minute
 * step, with isAddNewHour carrying a spill into the next hour between them. Each spinner choice
 * writes into the shared calendar, and a date or hour choice rebuilds the dependent lists through
 * rebuildDates.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnemex.frame.model.BookTimeRule;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimePickerActivity extends BaseActivity {

    //===================常量===============

    // 最多可允许出发限制 (天)
    private int MAX_LIMITE_DAY = 30;

    // 时间选择器分钟数递增间隔
    private int EVERY_MININTES_SPCE = 10;

    // 默认的时间间隔
    private int MIN_MININTES_AFTER = 15;

    //===================View===============
    private Spinner spDate, spHour, spMinute;
    private TextView tvChooseTip;
    private ArrayAdapter<String> datesAdapter, hourAdapter, minuteAdapter;

    //===================参数========================

    private int currentYear;
    /**
     * Together with currentYear, this is a snapshot of the time taken once in initData; all list
     * building and the date-position arithmetic count from it, and it is not refreshed while the
     * picker stays open.
     */
    private int currentMonth;
    private int currentDay;
    private int currentHour;
    private int currentMinute;

    /**
     * Backing lists of the three adapters; they are cleared and refilled in place, so the adapters
     * keep the same list objects and only need notifyDataSetChanged.
     */
    private List<String> listDates = new ArrayList<>();
    private List<String> listHours = new ArrayList<>();
    private List<String> listMinuts = new ArrayList<>();

    // 是否跨小时选择
    private boolean isAddNewHour = false;

    /**
     * The value being built and finally returned; spinner choices write single fields into it, and
     * lenient Calendar arithmetic rolls out-of-range values such as day 33 or hour 24 into the
     * next month or day.
     */
    private Calendar calendar;

    private boolean isOnlyHour = false; // 时间选择器是否只允许选择时间点…

    //===================事件========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_time);
        // Must run before initUI, because initUI writes the lead time and the day limit into the
        // tip text.
        initDefultBookTime();
        initUI();
        // Runs after initUI because it notifies the adapters created there.
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();

        TextView tvCacel = (TextView) findViewById(R.id.cacel);
        TextView tvSelect = (TextView) findViewById(R.id.select);
        tvCacel.setOnClickListener(viewListener);
        tvSelect.setOnClickListener(viewListener);
        findViewById(R.id.linear_empty).setOnClickListener(viewListener);

        spDate = (Spinner) findViewById(R.id.sp_date);
        spHour = (Spinner) findViewById(R.id.sp_hour);
        spMinute = (Spinner) findViewById(R.id.sp_minut);

        datesAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_item_text, R.id.tv_spinner_text, listDates);
        spDate.setAdapter(datesAdapter);

        hourAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_item_text, R.id.tv_spinner_text, listHours);
        spHour.setAdapter(hourAdapter);

        minuteAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_spinner_item_text, R.id.tv_spinner_text, listMinuts);
        spMinute.setAdapter(minuteAdapter);

        tvChooseTip = (TextView) findViewById(R.id.tv_choose_tip);
        tvChooseTip.setText("可预约" + MIN_MININTES_AFTER + "分钟后," + MAX_LIMITE_DAY + "天内的车辆");

        setViewClickListener(viewListener, R.id.tv_add_day, R.id.tv_add_hour, R.id.tv_add_minute,
                R.id.tv_sub_day, R.id.tv_sub_hour, R.id.tv_sub_minute);
    }

    /**
     * 重设默认的时间规则
     */
    private void initDefultBookTime() {
        // Each rule replaces its default only when positive, so a zero or negative value from
        // BookTimeRule keeps 30 days, a 10-minute step and a 15-minute lead.
        int max = BookTimeRule.getBookMaxTime();
        if (max > 0) MAX_LIMITE_DAY = max;
        int min = BookTimeRule.getBookMinTime();
        if (min > 0) MIN_MININTES_AFTER = min;
        int interval = BookTimeRule.getBookIntervalTime();
        if (interval > 0) EVERY_MININTES_SPCE = interval;
    }

    @Override
    protected void initData() {

        // 当前时间
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH); // 现在月份
        currentDay = calendar.get(Calendar.DATE); // 今天
        currentHour = calendar.get(Calendar.HOUR_OF_DAY); // 当前小时
        currentMinute = calendar.get(Calendar.MINUTE); // 当前分钟数

        spDate.setOnItemSelectedListener(itemSelectListener);
        spHour.setOnItemSelectedListener(itemSelectListener);
        spMinute.setOnItemSelectedListener(itemSelectListener);

        isOnlyHour = getIntent().getBooleanExtra("OnlyHour", false);
        // Hour-only mode fixes the date to tomorrow at minute 0 and offers all 24 hours. The early
        // return skips initDates, so the date and minute lists stay empty.
        if (isOnlyHour) {
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.MINUTE, 0);
            for (int i = 0; i < 24; i++) {
                listHours.add(i + "点");
            }
            tvChooseTip.setText("请选择一个时间点");
            findViewById(R.id.tv_add_day).setVisibility(View.GONE);
            findViewById(R.id.tv_add_minute).setVisibility(View.GONE);
            findViewById(R.id.tv_sub_hour).setVisibility(View.GONE);
            findViewById(R.id.tv_sub_minute).setVisibility(View.GONE);
            spDate.setVisibility(View.GONE);
            spMinute.setVisibility(View.GONE);
            hourAdapter.notifyDataSetChanged();
            return;
        }
        initDates();
    }

    //========================Method========================
    private void initDates() {
        isAddNewHour = false;
        // initHours runs before the date loop because it decides isAddNewHour, which decides
        // whether the first listed date is today or tomorrow.
        initHours();

        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        listDates.clear();
        for (int i = 0; i < MAX_LIMITE_DAY; i++) {
            // When the lead time spills past the 23 o'clock hour, no hour is left today, so the
            // day is advanced before each label and the list starts tomorrow; otherwise it starts
            // today and runs for MAX_LIMITE_DAY days.
            if (isAddNewHour && currentHour == 23) {
                day.add(Calendar.DATE, 1);
                listDates.add(buildDay(day));
            } else {
                listDates.add(buildDay(day));
                day.add(Calendar.DATE, 1);
            }
        }
        datesAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化小时
     */
    private void initHours() {
        isAddNewHour = false;
        listMinuts.clear();
        listHours.clear();
        // Minutes are built first because buildMinutes sets isAddNewHour. When that flag is set,
        // the hour list and the calendar hour both start one hour later: at 14:50 with a 15-minute
        // lead the first hour is 15. At hour 23 the list becomes empty and the calendar hour
        // becomes 24.
        buildMinutes(currentMinute, true);

        if (isAddNewHour) {
            for (int i = currentHour + 1; i < 24; i++) {
                listHours.add(i + "点");
            }
            calendar.set(Calendar.HOUR_OF_DAY, currentHour + 1);
        } else {
            for (int i = currentHour; i < 24; i++) {
                listHours.add(i + "点");
            }
            calendar.set(Calendar.HOUR_OF_DAY, currentHour);
        }

        hourAdapter.notifyDataSetChanged();
        minuteAdapter.notifyDataSetChanged();
    }

    /**
     * 根据日期生成展示的文本信息
     */
    private String buildDay(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        Calendar tCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int today = tCalendar.get(Calendar.DAY_OF_MONTH);
        int tmonth = tCalendar.get(Calendar.MONTH);
        // The difference from today is only computed within the same month; any other month gives
        // -1 so the weekday name is used. Example: today the 5th, the 7th gives 2 and the
        // day-after label.
        int space = day - today;
        if (tmonth != month) {
            space = -1;
        }

        String tweek = "";
        switch (space) {
            case 0:
                tweek = "今天";
                break;
            case 1:
                tweek = "明天";
                break;
            case 2:
                tweek = "后天";
                break;
            default:
                switch (week) {
                    case Calendar.SUNDAY:
                        tweek = "周日";
                        break;
                    case Calendar.MONDAY:
                        tweek = "周一";
                        break;
                    case Calendar.TUESDAY:
                        tweek = "周二";
                        break;
                    case Calendar.WEDNESDAY:
                        tweek = "周三";
                        break;
                    case Calendar.THURSDAY:
                        tweek = "周四";
                        break;
                    case Calendar.FRIDAY:
                        tweek = "周五";
                        break;
                    case Calendar.SATURDAY:
                        tweek = "周六";
                        break;
                }
                break;
        }

        StringBuilder text = new StringBuilder();
        // Calendar.MONTH is zero-based, hence the +1: month index 2 and day 7 produce 3月7日
        // followed by the label in parentheses.
        text.append(month + 1).append("月");
        text.append(day).append("日");
        text.append("(");
        text.append(tweek);
        text.append(")");
        return text.toString();
    }

    /**
     * 生成时间数据并且根据当前的时间间隔进行过滤
     */
    private void buildMinutes(int giveMinutes, boolean isAssociateHour) {
        // destMinute is the earliest allowed minute, and -1 means no lead-time limit. With
        // isAssociateHour, a value of 60 or more wraps into the next hour and sets isAddNewHour:
        // minute 50 plus lead 15 gives 65, which wraps to 5.
        int destMinute = giveMinutes + MIN_MININTES_AFTER;
        if (giveMinutes == -1) {
            destMinute = -1;
        }

        if (isAssociateHour) {
            if (destMinute >= 60) {
                destMinute = destMinute - 60;
                isAddNewHour = true;
            } else {
                isAddNewHour = false;
            }
        }

        listMinuts.clear();
        // Rounds up to the next step: 5 with step 10 gives skip 1 and start 10, listing 10 to 50.
        // If rounding reaches 60 (minute 40 + 15 = 55, rounded to 60), the list restarts at 00 and
        // the hour is marked as spilled. An input of -1 starts at 0, or at -1 when the step is 1,
        // which the index check skips.
        int skip = (int) Math.ceil(Double.valueOf(destMinute) / Double.valueOf(EVERY_MININTES_SPCE));
        int startIndex = EVERY_MININTES_SPCE * skip;
        if (startIndex == 60) {
            startIndex = 0;
            isAddNewHour = true;
        }
        for (int index = startIndex; index <= 59; index += EVERY_MININTES_SPCE) {
            if (index >= 0)
                listMinuts.add(buildTimeTextExt(index) + "分");
        }
    }

    /**
     * 构造拼接一个完整的时间文本
     */
    public String buildTimeText(Calendar calendar) {
        // Supplies the departText extra returned on confirmation.
        return DateTime.getTimeNear3Day(calendar.getTimeInMillis());
    }

    /**
     * 在原数字不足2位左侧补齐一个 0
     */
    private String buildTimeTextExt(int value) {
        return value < 10 ? "0" + value : value + "";
    }

    /**
     * 根据新的日期重新构建子列表的数据信息
     */
    private void rebuildDates(Calendar calendar) {
        listHours.clear();
        listMinuts.clear();

        // The day of month is compared with today only within today's month and year.
        int checkDay = calendar.get(Calendar.YEAR) == currentYear && calendar.get(Calendar.MONTH) == currentMonth
                ? calendar.get(Calendar.DAY_OF_MONTH) : -1;
        int checkHour = calendar.get(Calendar.HOUR_OF_DAY);
        int checkMinute = calendar.get(Calendar.MINUTE);

        // If the selection is today's current hour or earlier, everything is rebuilt with the lead time
        // applied. If it is today's first hour after a spill-over, only hours and minutes are
        // rebuilt. For a later hour today, hours start at the first allowed hour and all minutes
        // are offered. Any other day offers all hours and minutes.
        if (currentDay == checkDay && checkHour <= currentHour) {
            initDates();
            // After initDates, the calendar's minute is moved to the first offered minute, so a
            // time earlier than the lead time is pushed forward.
            calendar.set(Calendar.MINUTE, Integer.parseInt(listMinuts.get(0).replace("分", "").trim()));
        } else if (currentDay == checkDay) {
            if (isAddNewHour && currentHour == checkHour - 1) {
                initHours();
            } else {
                if (isAddNewHour) {
                    rebuildDates(currentHour + 1, -1, checkHour, checkMinute);
                } else {
                    rebuildDates(currentHour, -1, checkHour, checkMinute);
                }
            }
        } else {
            rebuildDates(0, -1, checkHour, checkMinute);
        }
    }

    /**
     * Lists hours from hour to 23. minute is -1 at every call site, so buildMinutes offers every
     * step from 00 and leaves isAddNewHour unchanged.
     */
    private void rebuildDates(int hour, int minute, int checkHour, int checkMinute) {
        for (int i = hour; i < 24; i++) {
            listHours.add(i + "点");
        }
        buildMinutes(minute, false);
        hourAdapter.notifyDataSetChanged();
        minuteAdapter.notifyDataSetChanged();

        int hours = checkHour;
        int mnites = currentMinute;

        // The calendar takes whatever the spinners show at their current positions after the lists
        // changed. If reading or parsing fails, values parsed before the failure are kept and the
        // rest fall back to checkHour and currentMinute.
        if (!isOnlyHour) {
            try {
                hours = Integer.parseInt(spHour.getSelectedItem().toString().replace("点", "").trim());
                mnites = Integer.parseInt(spMinute.getSelectedItem().toString().replace("分", "").trim());
            } catch (Exception e) {
            }

            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, mnites);
        }
    }

    @Override
    public void finish() {
        // The background is cleared and the slide transition set right after super.finish, so
        // overridePendingTransition applies to this closing.
        super.finish();
        findViewById(R.id.linear_empty).setBackgroundColor(0);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Computes a default departure without an activity instance: the current minute rounded up to
     * the step, plus a lead time that defaults to 10 here rather than 15. Example: 14:23 with step
     * 10 gives 30 + 10 = 40, so 14:40. At 14:55 it gives 70, which the lenient calendar rolls to
     * 15:10.
     */
    public static Calendar getDefaultTime() {
        int EVERY_MININTES_SPCE = 10;
        // 默认的时间间隔
        int MIN_MININTES_AFTER = 10;

        int min = BookTimeRule.getBookMinTime();
        if (min > 0) MIN_MININTES_AFTER = min;
        int interval = BookTimeRule.getBookIntervalTime();
        if (interval > 0) EVERY_MININTES_SPCE = interval;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int newProd = (int) Math.ceil(Double.valueOf(calendar.get(Calendar.MINUTE)) / Double.valueOf(EVERY_MININTES_SPCE));
        int minite = newProd * EVERY_MININTES_SPCE + MIN_MININTES_AFTER;

        calendar.set(Calendar.MINUTE, minite);

        return calendar;
    }

    //=========================ViewListener=========================
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_empty:
                case R.id.select:
                    // Tapping the empty area confirms just like the select button. Both return the
                    // display text and the Calendar itself. Cancel finishes without setResult, so
                    // the caller receives RESULT_CANCELED.
                    calendar.set(Calendar.SECOND, 0);
                    Intent intent = new Intent();
                    intent.putExtra("departText", buildTimeText(calendar));
                    intent.putExtra("departTime", calendar);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.cacel:
                    finish();
                    break;
                case R.id.tv_add_day:
                    break;
                case R.id.tv_add_hour:
                    break;
                case R.id.tv_add_minute:
                    break;
                case R.id.tv_sub_day:
                    break;
                case R.id.tv_sub_hour:
                    break;
                case R.id.tv_sub_minute:
                    break;
            }
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.sp_date: {
                    // Position counts days from the snapshot day, and lenient rolling carries
                    // overflow into the next month: currentDay 30 and position 3 give day 33,
                    // which rolls into the following month.
                    int selectDay = currentDay + position;

                    // When the date list started from tomorrow, every position is
                    // shifted by one day.
                    if (isAddNewHour && currentHour == 23) {
                        selectDay = selectDay + 1;
                    }

                    // An hour of 24 left by initHours is settled first, so it moves the day only once.
                    calendar.getTimeInMillis();
                    // Year and month are reset to the snapshot so the day offset is always
                    // measured from today's month.
                    calendar.set(Calendar.YEAR, currentYear);
                    calendar.set(Calendar.MONTH, currentMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, selectDay);
                    rebuildDates(calendar);
                    break;
                }
                case R.id.sp_hour: {
                    // The hour is parsed back from its label, so the labels must keep the number
                    // followed by the hour suffix; rebuildDates then refreshes the hour and minute
                    // lists for that hour.
                    String text = parent.getItemAtPosition(position).toString();
                    int hour = Integer.parseInt(text.replace("点", "").trim());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    rebuildDates(calendar);
                    break;
                }
                case R.id.sp_minut: {
                    String text = parent.getItemAtPosition(position).toString();
                    int mnite = Integer.parseInt(text.replace("分", "").trim());
                    // A minute choice only changes the calendar, because no list depends on it.
                    calendar.set(Calendar.MINUTE, mnite);
                    break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
