/*
 * Drives five NumberPicker wheels found in a given view as one date-time held in a Calendar. The
 * constructor shows or hides the wheels by mode and registers itself as each wheel's listener.
 * initDateTimePicker must then run to set the minute step, the fixed ranges and the starting
 * value. On each wheel change the value is written into the Calendar, clampAndUpdate pulls it
 * inside [minDate, maxDate] on the minute step, updatePickers pushes it back to every wheel, and
 * the listener gets the result with a 0-based month.
 */
package com.galnemex.shareCar.widget;

import android.view.View;
import android.widget.NumberPicker;

import com.galnemex.shareCar.R;

import java.util.Calendar;

/**
 * 年/月/日/时/分 五个滚轮（layout datetime_picker 中的 NumberPicker），按 DateTimeMode 隐藏不用的列；
 * 分钟按 minuteInterval 步进，日期限制在 [minDate, maxDate] 内
 */
public class DateTimePicker implements NumberPicker.OnValueChangeListener {

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
    }

    private NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    private OnDateTimeChangedListener listener;
    private Calendar current = Calendar.getInstance();
    /**
     * Long.MIN_VALUE and Long.MAX_VALUE mean no bound; updatePickers tests for them to choose the
     * year range.
     */
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    private int minuteInterval = 1;

    public DateTimePicker(View view, OnDateTimeChangedListener listener, DateTimeMode mode) {
        this.listener = listener;
        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npDay = (NumberPicker) view.findViewById(R.id.np_day);
        npHour = (NumberPicker) view.findViewById(R.id.np_hour);
        npMinute = (NumberPicker) view.findViewById(R.id.np_minute);

        // Only time mode drops the date wheels; year also hides in fullExceptYear and day in
        // dateExceptDay, while hour and minute show only in full, fullExceptYear and time.
        boolean hasDate = mode != DateTimeMode.time;
        boolean hasTime = mode == DateTimeMode.full || mode == DateTimeMode.fullExceptYear || mode == DateTimeMode.time;
        npYear.setVisibility(hasDate && mode != DateTimeMode.fullExceptYear ? View.VISIBLE : View.GONE);
        npMonth.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        npDay.setVisibility(hasDate && mode != DateTimeMode.dateExceptDay ? View.VISIBLE : View.GONE);
        npHour.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        npMinute.setVisibility(hasTime ? View.VISIBLE : View.GONE);

        for (NumberPicker np : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            np.setOnValueChangedListener(this);
        }
    }

    /** month 从 0 开始（Calendar 的月） */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute, int minuteInterval) {
        this.minuteInterval = minuteInterval > 0 ? minuteInterval : 1;
        // clear also zeroes seconds and milliseconds, so the value is exact to the minute.
        current.clear();
        // Minute is floored to the step: 37 with step 15 gives 30.
        current.set(year, month, day, hour, minute - minute % this.minuteInterval);
        // Step 15 gives four labels, 00, 15, 30 and 45; the wheel's value is the label's index.
        String[] minutes = new String[60 / this.minuteInterval];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d", i * this.minuteInterval);
        }
        // Labels are dropped before the range changes and set again after it, so the label array
        // and the 0..n-1 range agree when they are applied.
        npMinute.setDisplayedValues(null);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(minutes.length - 1);
        npMinute.setDisplayedValues(minutes);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        updatePickers();
    }

    public void setMinDate(long time) {
        minDate = time;
        clampAndUpdate();
    }

    public void setMaxDate(long time) {
        maxDate = time;
        clampAndUpdate();
    }

    /**
     * Returns a clone, so callers cannot change the picker's value through it.
     */
    public Calendar getCurrentDate() {
        return (Calendar) current.clone();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == npYear) {
            // Day is set to 1 first so a year change cannot roll into the next month; 29 Feb 2020
            // moved to 2021 stays in February and the day is then capped at 28.
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.YEAR, newVal);
            current.set(Calendar.DAY_OF_MONTH, Math.min(npDay.getValue(), current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (picker == npMonth) {
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.MONTH, newVal - 1);
            // Same for a month change; the wheel is 1-based, so 31 January moved to 4 becomes 30
            // April.
            current.set(Calendar.DAY_OF_MONTH, Math.min(npDay.getValue(), current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (picker == npDay) {
            current.set(Calendar.DAY_OF_MONTH, newVal);
        } else if (picker == npHour) {
            current.set(Calendar.HOUR_OF_DAY, newVal);
        } else {
            // The wheel holds a step index: index 3 with step 15 is minute 45.
            current.set(Calendar.MINUTE, newVal * minuteInterval);
        }
        // Clamping runs before the callback, so the listener sees the bounded value, which may
        // differ from the wheel the user turned.
        clampAndUpdate();
        if (listener != null) {
            listener.onDateTimeChanged(this, current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                    current.get(Calendar.DAY_OF_MONTH), current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE));
        }
    }

    private void clampAndUpdate() {
        // Below minDate the time snaps up to the next step and above maxDate down to the previous
        // one, so the snapped time stays inside the bound it was pulled to.
        if (current.getTimeInMillis() < minDate) {
            current.setTimeInMillis(minDate);
            alignToInterval(true);
        }
        if (current.getTimeInMillis() > maxDate) {
            current.setTimeInMillis(maxDate);
            alignToInterval(false);
        }
        updatePickers();
    }

    private void alignToInterval(boolean up) {
        // exact is read before truncating: minDate 10:07:30 with step 15 floors to 10:00 and, not
        // being exact, moves up to 10:15, while 10:15:00 stays as it is.
        boolean exact = current.get(Calendar.SECOND) == 0 && current.get(Calendar.MILLISECOND) == 0
                && current.get(Calendar.MINUTE) % minuteInterval == 0;
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        int m = current.get(Calendar.MINUTE);
        current.set(Calendar.MINUTE, m - m % minuteInterval);
        if (up && !exact) current.add(Calendar.MINUTE, minuteInterval);
    }

    private void updatePickers() {
        int year = current.get(Calendar.YEAR);
        // Without a bound the year wheel spans 100 years either side of the current year.
        npYear.setMinValue(minDate == Long.MIN_VALUE ? year - 100 : yearOf(minDate));
        npYear.setMaxValue(maxDate == Long.MAX_VALUE ? year + 100 : yearOf(maxDate));
        npYear.setValue(year);
        npMonth.setValue(current.get(Calendar.MONTH) + 1);
        // The day range follows the current month's length, 28 to 31, before its value is set.
        npDay.setMinValue(1);
        npDay.setMaxValue(current.getActualMaximum(Calendar.DAY_OF_MONTH));
        npDay.setValue(current.get(Calendar.DAY_OF_MONTH));
        npHour.setValue(current.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(current.get(Calendar.MINUTE) / minuteInterval);
    }

    /**
     * Uses the default time zone, as the picker's own Calendar does.
     */
    private static int yearOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }
}
