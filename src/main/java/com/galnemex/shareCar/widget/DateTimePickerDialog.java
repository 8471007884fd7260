/*
 * Builds an AlertDialog that hosts a DateTimePicker inflated from the datetime_picker layout and
 * reports the chosen value through OnDateDateTimeSetListener. Static factories pick a theme, a
 * DateTimeMode and starting fields, then call the private constructor, which wires the picker with
 * this dialog as its change listener. Each picker change arrives in onDateTimeChanged and rewrites
 * the title in a format chosen by mode. Pressing the positive button reads the picker's current
 * Calendar and passes its fields to the callback. Minimum and maximum limits can be applied after
 * construction through setMinDate and setMaxDate.
 */
package com.galnemex.shareCar.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements DateTimePicker.OnDateTimeChangedListener,
        DialogInterface.OnClickListener {
    private DateTimePicker picker;
    private OnDateDateTimeSetListener callback;

    /**
     * Set once in the constructor; it decides both what the picker shows and which title format
     * updateTitle uses.
     */
    private DateTimeMode mode;

    /**
     * month uses Calendar.MONTH numbering, where 0 is the first month, and hour comes from
     * HOUR_OF_DAY, so it runs 0 to 23.
     */
    public interface OnDateDateTimeSetListener {
        public void onDateSet(DateTimePickerDialog dialog, int year, int month,
                              int day, int hour, int minute);
    }

    private DateTimePickerDialog(Context context,
                                 int theme,
                                 OnDateDateTimeSetListener callBack,
                                 DateTimeMode mode,
                                 int year, int month, int day, int hour, int minute, int minuteInterval) {
        super(context, theme);
        callback = callBack;
        this.mode = mode;

        // The layout is inflated through a cloned inflater bound to AppBaseTheme, so the picker's
        // views take that theme's styles even when the dialog itself uses another theme.
        Context dialogContext = new ContextThemeWrapper(context, R.style.AppBaseTheme);

        View view = LayoutInflater.from(context).cloneInContext(dialogContext).inflate(R.layout.datetime_picker, null);
        setView(view);

        setButton(BUTTON_POSITIVE, "设置", this);
        setButton(BUTTON_NEGATIVE, "取消", this);

        // The picker needs the inflated view, so it is created after inflation and only then
        // seeded by initDateTimePicker.
        picker = new DateTimePicker(view, this, mode);

        picker.initDateTimePicker(year, month, day, hour, minute, minuteInterval);

        // The first title is read back from the picker rather than taken from the arguments, so it
        // matches the value the picker actually holds.
        Calendar currentData = picker.getCurrentDate();
        updateTitle(currentData.get(Calendar.YEAR), currentData.get(Calendar.MONTH),
                currentData.get(Calendar.DAY_OF_MONTH), currentData.get(Calendar.HOUR_OF_DAY),
                currentData.get(Calendar.MINUTE));
    }

    public static DateTimePickerDialog newInstance(Context context, OnDateDateTimeSetListener callBack, int year,
                                                   int month,
                                                   int day, int hour, int minute) {
        // A theme of 0 leaves AlertDialog on its default theme; holo light is used only when
        // Utility.isHoneyComb() returns true.
        int theme = 0;
        if (Utility.isHoneyComb()) {
            theme = DatePickerDialog.THEME_HOLO_LIGHT;
        }
        // Mode is fixed to fullExceptYear with a 15-minute interval; callers cannot change either
        // through this factory.
        DateTimePickerDialog dialog = new DateTimePickerDialog(context, theme, callBack, DateTimeMode.fullExceptYear,
                year, month, day, hour, minute, 15);
        return dialog;
    }

    public static DateTimePickerDialog newInstanceTime(Context context, OnDateDateTimeSetListener callBack, int hour,
                                                       int minute) {
        int theme = 0;
        if (Utility.isHoneyComb()) {
            theme = DatePickerDialog.THEME_HOLO_LIGHT;
        }

        // Only hour and minute come from the caller; the date fields are filled from the current
        // clock, so asking for 8 and 30 starts on today's date at 08:30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        DateTimePickerDialog dialog = new DateTimePickerDialog(context, theme, callBack, DateTimeMode.time,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour,
                minute, 15);

        return dialog;
    }

    public static DateTimePickerDialog newInstanceTime(Context context, OnDateDateTimeSetListener callBack, int hour,
                                                       int minute, int minuteInterval) {
        int theme = 0;
        if (Utility.isHoneyComb()) {
            theme = DatePickerDialog.THEME_HOLO_LIGHT;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Same as the two-argument time factory except the minute interval comes from the caller
        // instead of the fixed 15.
        DateTimePickerDialog dialog = new DateTimePickerDialog(context, theme, callBack, DateTimeMode.time,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour,
                minute, minuteInterval);

        return dialog;
    }

    public static DateTimePickerDialog newInstanceDate(Context context, OnDateDateTimeSetListener callBack, int year,
                                                       int month, int day) {
        int theme = 0;
        if (Utility.isHoneyComb()) {
            theme = DatePickerDialog.THEME_HOLO_LIGHT;
        }

        // Hour and minute are passed as 0 because date mode neither shows nor titles them.
        DateTimePickerDialog dialog = new DateTimePickerDialog(context, theme, callBack, DateTimeMode.date, year,
                month, day, 0, 0, 15);
        return dialog;
    }

    public static DateTimePickerDialog newInstanceDate(Context context, OnDateDateTimeSetListener callBack, int year,
                                                       int month) {
        int theme = 0;
        if (Utility.isHoneyComb()) {
            theme = DatePickerDialog.THEME_HOLO_LIGHT;
        }

        // Day is fixed to 1, so a month-only choice is seeded as the first day of that month.
        DateTimePickerDialog dialog = new DateTimePickerDialog(context, theme, callBack, DateTimeMode.dateExceptDay,
                year, month, 1, 0, 0, 15);
        return dialog;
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
            // clear() zeroes hour, minute, second and millisecond, so the result is midnight
            // rather than carrying the current clock; with fullYear 3 in month index 5 of year Y
            // it gives day 1 of month index 5 in year Y−3, in the default time zone.
            now.clear();

            now.set(year - fullYear, month, 1);

            return now.getTimeInMillis();
        }
    }

    public void setMinDate(long time) {
        if (picker != null) {
            picker.setMinDate(time);
        }
    }

    public void setMaxDate(long time) {
        if (picker != null) {
            picker.setMaxDate(time);
        }
    }

    /**
     * Calendar months are 0-based, hence month + 1: year Y, month 0, day 5, hour 9, minute 5 gives
     * "Y年1月5日 09:05" in full modes, while time mode shows just "09:05". A mode matching no branch
     * keeps the default title.
     */
    private void updateTitle(int year, int month, int day, int hour, int minute) {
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
        setTitle(title);
    }

    @Override
    public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
        updateTitle(year, month, day, hour, minute);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The negative button needs no handling here because AlertDialog dismisses itself after
        // any button click; with a null callback the positive button only closes the dialog.
        if (which == BUTTON_POSITIVE) {
            if (callback != null) {
                // The value is read from the picker at click time, not from the title or the
                // constructor arguments.
                Calendar calendar = picker.getCurrentDate();
                callback.onDateSet(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
            }
        }

    }

}
