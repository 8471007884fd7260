/*
 * Wraps the same DateTimePicker in a SimpleDialogFragment, keeping the chosen value in its own
 * Calendar field instead of reading it back from the picker. Factory methods store the callback,
 * mode, minute interval and starting value; the picker and its view exist only once build runs, so
 * setMinDate and setMaxDate also save their limits in fields for build to apply. After build,
 * onDateTimeChanged copies each picker change into calendar and the title, and the positive button
 * hands calendar's fields to the callback before dismissing.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Calendar;

public class DateTimePickerDialog1 extends SimpleDialogFragment implements DateTimePicker.OnDateTimeChangedListener {
    private DateTimePicker picker;
    private OnDateDateTimeSetListener callback;

    /**
     * -1 marks "no limit set"; a limit of exactly -1 cannot be told apart from no limit.
     */
    private long mixTime = -1;
    private long maxTime = -1;
    private int minuteInterval;
    private DateTimeMode mode;

    /**
     * Starts at the current time; later set calls replace only year through minute, leaving
     * seconds and milliseconds from creation, which are never reported.
     */
    private Calendar calendar = Calendar.getInstance();

    public interface OnDateDateTimeSetListener {
        public void onDateSet(DateTimePickerDialog1 dialog, int year, int month,
                              int day, int hour, int minute);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor; an instance made this
     * way has a null callback and mode and a minute interval of 0.
     */
    public DateTimePickerDialog1() {
    }

    private DateTimePickerDialog1(OnDateDateTimeSetListener callBack,
                                  DateTimeMode mode,
                                  int year, int month, int day, int hour, int minute, int minuteInterval) {
        callback = callBack;
        this.mode = mode;
        this.minuteInterval = minuteInterval;

        calendar.set(year, month, day, hour, minute);
    }

    public static DateTimePickerDialog1 newInstance(OnDateDateTimeSetListener callBack, int year,
                                                    int month, int day, int hour, int minute) {
        // Fixed to fullExceptYear mode with a 15-minute interval.
        DateTimePickerDialog1 dialog = new DateTimePickerDialog1(callBack, DateTimeMode.fullExceptYear,
                year, month, day, hour, minute, 15);
        return dialog;
    }

    public static DateTimePickerDialog1 newInstanceDate(OnDateDateTimeSetListener callBack, int year, int month,
                                                        int day) {
        if (Utility.isHoneyComb()) {
        }

        DateTimePickerDialog1 dialog = new DateTimePickerDialog1(callBack, DateTimeMode.date, year,
                month, day, 0, 0, 15);
        return dialog;
    }

    public static DateTimePickerDialog1 newInstanceDate(OnDateDateTimeSetListener callBack, int year, int month) {
        if (Utility.isHoneyComb()) {
        }

        // Day is fixed to 1 so a month-only choice is seeded as the first day of that month.
        DateTimePickerDialog1 dialog = new DateTimePickerDialog1(callBack, DateTimeMode.dateExceptDay, year, month,
                1, 0, 0, 15);
        return dialog;
    }

    /**
     * Same mapping as the AlertDialog version, but it returns the text so build can pass it to the
     * builder; a null or unmatched mode yields the default title.
     */
    private String getTitle(int year, int month, int day, int hour, int minute) {
        String title = "设置时间";
        if (mode == DateTimeMode.full || mode == DateTimeMode.fullExceptYear) {
            title = String.format("%d年%d月%d日 %02d:%02d", year, (month + 1), day, hour, minute);
        } else if (mode == DateTimeMode.date) {
            title = String.format("%d年%d月%d日", year, (month + 1), day);
        } else if (mode == DateTimeMode.dateExceptDay) {
            title = String.format("%d年%d月", year, (month + 1));
        } else if (mode == DateTimeMode.time) {
            title = String.format("%02d:%02d", hour, minute);
        }
        return title;
    }

    private void updateTitle(int year, int month, int day, int hour, int minute) {
        setTitle(getTitle(year, month, day, hour, minute));
    }

    // Start of the current month, fullYear years back; 0 for non-positive input
    public static long getFullYearTime(int fullYear) {
        if (fullYear <= 0) {
            return 0;
        } else {
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());

            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            now.clear();

            now.set(year - fullYear, month, 1);

            return now.getTimeInMillis();
        }
    }

    /**
     * The limit is stored even when a picker already exists, so that build applies it to a picker
     * it creates later.
     */
    public void setMinDate(long time) {
        mixTime = time;
        if (picker != null) {
            picker.setMinDate(time);
        }
    }

    public void setMaxDate(long time) {
        maxTime = time;
        if (picker != null) {
            picker.setMaxDate(time);
        }
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // Uses getActivity(), so build can only run while the fragment is attached to an activity.
        Context dialogContext = new ContextThemeWrapper(getActivity(), R.style.AppBaseTheme);

        View view = LayoutInflater.from(getActivity()).cloneInContext(dialogContext).inflate(R.layout.datetime_picker,
                null);

        // Each build call creates a new picker and replaces the field, so setMinDate and
        // setMaxDate afterwards reach the newest one.
        picker = new DateTimePicker(view, this, mode);
        picker.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), minuteInterval);

        // Apply limits that were set before the picker existed
        if (mixTime != -1) {
            picker.setMinDate(mixTime);
        }

        if (maxTime != -1) {
            picker.setMaxDate(maxTime);
        }

        // The initial title comes from calendar, the same value the picker was seeded with.
        builder.setTitle(getTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)));

        builder.setView(view);
        builder.setPositiveButton("设置", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports calendar, which changes only through onDateTimeChanged; if the user
                // never moves the picker, the starting value is reported.
                if (callback != null) {
                    callback.onDateSet(DateTimePickerDialog1.this, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                }
                // Dismisses whether or not a callback was supplied.
                DateTimePickerDialog1.this.dismiss();
            }

        });

        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialog1.this.dismiss();
            }
        });
        return builder;
    }

    @Override
    public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
        // calendar is updated before the title so that a later positive click sees this latest
        // value.
        calendar.set(year, month, day, hour, minute);
        updateTitle(year, month, day, hour, minute);
    }

}
