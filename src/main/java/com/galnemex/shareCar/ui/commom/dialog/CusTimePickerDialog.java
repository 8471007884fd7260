/*
 * Wraps the platform time-picker dialog so the minute wheel can step in a set interval and,
 * optionally, cannot go below a given starting time. Instances come only from newTimeDialog, which
 * divides the starting minute by the interval, so the picker holds a wheel index rather than a
 * real minute. For a 15-minute interval, show searches the window's view tree for the TimePicker
 * and its minute NumberPicker and relabels that wheel with four quarter-hour entries.
 * onTimeChanged clamps each change and writes it to the title, and getMinute multiplies a wheel
 * index back into minutes.
 */
package com.galnemex.shareCar.ui.commom.dialog;

import android.annotation.TargetApi;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.galnemex.frame.utils.DateTime;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义SDK时间选择控件
 * 
 * 
 */
public class CusTimePickerDialog extends TimePickerDialog {
	public static final int MINUTE_INTERVAL_1 = 1;// 时间间隔为1分钟
	public static final int MINUTE_INTERVAL_15 = 15;// 时间间隔为15分钟

	/** 选择间隔的分钟，默认为1分钟间隔，可设置为1或15 **/
	private int interval = 1;
	/**
	 * When false and dateTime's date is not after today, onTimeChanged pulls the chosen hour and
	 * minute up toward dateTime.
	 */
	private boolean canBeforeDateTime;
	/**
	 * dateTime is the starting time and lower bound; now is captured once in newTimeDialog and
	 * compared by date only.
	 */
	private DateTime dateTime, now;

	/**
	 * Both constructors are private so that newTimeDialog can fill the fields that show and
	 * onTimeChanged read.
	 */
	private CusTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minuteOfHour, boolean is24HourView) {
		super(context, theme, callBack, hourOfDay, minuteOfHour, is24HourView);
	}

	private CusTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minuteOfHour, boolean is24HourView) {
		super(context, callBack, hourOfDay, minuteOfHour, is24HourView);
	}

	/**
	 * Depth-first search in child order that descends into every ViewGroup and returns the first
	 * TimePicker found, or null if there is none.
	 */
	private TimePicker findTimePicker(ViewGroup viewGroup) {
		if (viewGroup != null) {
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = viewGroup.getChildAt(i);

				if (child instanceof TimePicker) {
					return (TimePicker) child;
				} else if (child instanceof ViewGroup) {
					TimePicker result = findTimePicker((ViewGroup) child);
					if (result != null) {
						return result;
					}
				}
			}
		}
		return null;
	}

	// 获取分钟滚盘
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		// Collects NumberPicker children at this level but recurses only into LinearLayout
		// children, and it returns the first non-empty nested result at once, dropping pickers
		// already gathered here. It never returns null; with no pickers the list is empty.
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		if (viewGroup != null) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private NumberPicker getMinuteNumberPicker(List<NumberPicker> npList) {
		Iterator<NumberPicker> iterator = npList.iterator();
		while (iterator.hasNext()) {
			NumberPicker item = iterator.next();
			// A max of 59 is a stock minute wheel, and a max of 3 is one already relabelled to
			// quarter hours, so a repeated call still finds it.
			if (item.getMaxValue() == 59 || item.getMaxValue() == 3) { // 分钟数目为59，或已设为15分钟间隔的3
				return item;
			}
		}
		return null;
	}

	// 设置滚盘内容
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setMinute() {
		// NumberPicker range and label setters exist only from Honeycomb on; older devices keep
		// the stock wheel.
		if (Utility.isHoneyComb()) {
			TimePicker timePicker = findTimePicker((ViewGroup) getWindow().getDecorView());
			if (timePicker != null) {
				List<NumberPicker> npList = findNumberPicker(timePicker);
				if (npList != null) {
					NumberPicker np = getMinuteNumberPicker(npList);
					// The range is narrowed to 0..3 before the four labels are set, so the label
					// count matches the range size; index 2 then shows "30".
					np.setMinValue(0);
					np.setMaxValue(3);
					np.setDisplayedValues(new String[] { "00", "15", "30", "45" });
				}
			}
		}
	}

	public static CusTimePickerDialog newTimeDialog(Context context, OnTimeSetListener callBack, DateTime dateTime,
			boolean canBeforeDateTime, int minuteInterval) {
		if (dateTime == null || minuteInterval == 0) {
			return null;
		}
		CusTimePickerDialog dialog = null;
		// For example, 10:37 with interval 15 gives wheel index 2 (30 minutes), and with interval
		// 1 the index stays 37. A zero interval was rejected above, so the division cannot fail.
		int minute = dateTime.minute / minuteInterval;
		if (Utility.isHoneyComb()) {
			dialog = new CusTimePickerDialog(context, THEME_HOLO_LIGHT, callBack, dateTime.hour, minute, true);
		} else {
			dialog = new CusTimePickerDialog(context, callBack, dateTime.hour, minute, true);
		}
		// These fields are set after construction and before show, which reads dateTime and
		// interval.
		dialog.interval = minuteInterval;
		dialog.dateTime = dateTime;
		dialog.now = new DateTime(System.currentTimeMillis());
		dialog.canBeforeDateTime = canBeforeDateTime;
		return dialog;
	}

	@Override
	public void show() {
		super.show();
		if (interval == MINUTE_INTERVAL_15) {
			setMinute();
		}
		// The title comes from the stored start time, so 10:37 with interval 15 shows "10:30".
		setTitleInfo(dateTime.hour, dateTime.minute / interval);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		super.onTimeChanged(view, hourOfDay, minute);
		// The clamp applies only when dateTime.hour is at or above the chosen hour. Take dateTime
		// 14:20 with interval 15: picking 13:45 (index 3) sets the hour to 14, and since 20 > 45
		// is false it gives 14:45. Picking 14:00 (index 0) gives 20 > 0, so the index becomes 1
		// and the time 14:15.
		if (!canBeforeDateTime && dateTime.getYMD() <= now.getYMD()) {
			if (dateTime.hour >= hourOfDay) {
				hourOfDay = dateTime.hour;
				if (dateTime.minute > interval * minute) {
					minute = dateTime.minute / interval;
				}
			}
			updateTime(hourOfDay, minute);
		}
		setTitleInfo(hourOfDay, minute);
	}

	private void setTitleInfo(int hourOfDay, int minuteOfHour) {
		// Shows real minutes, so hour 9 at index 3 with interval 15 becomes "9:45".
		String info = String.format("%d:%02d", hourOfDay, interval * minuteOfHour);
		setTitle(info);
	}

	/**
	 * 根据分钟滚轴获取真正的分钟值
	 */
	public int getMinute(int minuteOfHour) {
		// For example, index 2 at interval 15 returns 30.
		return minuteOfHour * interval;
	}

	public int getMinuteInterval() {
		return interval;
	}

}
