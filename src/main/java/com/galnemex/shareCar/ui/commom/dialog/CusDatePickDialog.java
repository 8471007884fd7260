/*
 * DatePickerDialog built through one of two factories, which both take a 1-based month from
 * DateTime and hand the picker a 0-based one. One factory can block dates before now; the other
 * keeps the year at least minYear years in the past and also sets a picker max date when
 * Utility.isHoneyComb() is true. onDateChanged re-checks each change against the nowDate captured
 * at creation and writes corrected values back with updateDate. hidDay can hide the day column by
 * walking the picker's child views, then shows year and month in the title.
 */
package com.galnemex.shareCar.ui.commom.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.galnemex.frame.utils.DateTime;
import com.galnemex.shareCar.utils.Utility;

import java.util.Date;

/**
 * 自定义选择日期弹窗
 */
public class CusDatePickDialog extends DatePickerDialog {
    private static final int[] SDKVERSION = { 11, 14 };// 版本低于11或高于14的时候隐藏日期

    /**
     * 比较现在时间日期
     */
    private DateTime nowDate;
    /**
     * 存储传过来的日期
     */
    private DateTime dateTime;

    private boolean isHideDay = false;// 是否隐藏日期
    private boolean canBeforeDateTime = false;// 是否可以选择之前的时间日期true 可以 false 不可以
    private int minYear;// 限制司龄的最小值

    /**
     * 根据系统版本隐藏（或者显示日期）
     */

    public void hidDay() {

        // Must run after the dialog window exists, since it searches the decor view; it does
        // nothing if no DatePicker is found.
        int SDKVersion = Utility.getSystemVersion();

        DatePicker dp = findDatePicker((ViewGroup) getWindow().getDecorView());

        if (dp != null) {
            // The child paths follow the picker's internal view layout on those system versions
            // and hide the child at index 2 of the inner group.
            if (SDKVersion < SDKVERSION[0]) {// 隐藏day
                ((ViewGroup) dp.getChildAt(0)).getChildAt(2).setVisibility(
                        View.GONE);
                isHideDay = true;

            } else if (SDKVersion > SDKVERSION[1]) {// 隐藏day
                ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
                        .getChildAt(2).setVisibility(View.GONE);
                isHideDay = true;
            }

            if (isHideDay) {// 重新设置标题栏
                // dateTime must already be set by a factory, since its year and month are read
                // here.
                setTitleInfo(dateTime.year, dateTime.month);
            }
        }

    }

    /**
     * 设置标题栏时间
     */
    private void setTitleInfo(int year, int month) {
        // Shows the month as given, so callers pass it 1-based.
        setTitle(year + "年" + "-" + (month) + "月");
    }

    private CusDatePickDialog(Context context,
            OnDateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    private CusDatePickDialog(Context context, int theme,
            OnDateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
    }

    /**
     * 得到DatePicker对象
     */
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search that returns the first DatePicker in child order.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * 设置日期
     */
    public static CusDatePickDialog newDateDialog(Context context,
                                                  OnDateSetListener callBack, DateTime dateTime, boolean canBeforeDateTime) {
        CusDatePickDialog dialog = null;
        // A null dateTime yields a null dialog, so callers must check the result.
        if (dateTime != null) {
        	if(Utility.isHoneyComb()){
        		dialog = new CusDatePickDialog(context,
                        AlertDialog.THEME_HOLO_LIGHT, callBack, dateTime.year,
                        dateTime.month - 1, dateTime.day);
        	}else{
        		dialog = new CusDatePickDialog(context,
                        callBack, dateTime.year,
                        dateTime.month - 1, dateTime.day);
        	}

            dialog.setDateTime(dateTime);
            dialog.canBeforeDateTime = canBeforeDateTime;
            // Captured once at creation; every later check compares against this moment.
            dialog.nowDate = new DateTime(System.currentTimeMillis());
        }
        return dialog;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static CusDatePickDialog newDateDialog(Context context,
                                                  OnDateSetListener callBack, DateTime dateTime, int minYear) {
        CusDatePickDialog dialog = null;
        if (dateTime != null) {
        	if(Utility.isHoneyComb()){
        		dialog = new CusDatePickDialog(context,
                        AlertDialog.THEME_HOLO_LIGHT, callBack, dateTime.year,
                        dateTime.month - 1, dateTime.day);
        	}else{
        		dialog = new CusDatePickDialog(context,
                        callBack, dateTime.year,
                        dateTime.month - 1, dateTime.day);
        	}
            dialog.setDateTime(dateTime);
            dialog.minYear = minYear;
            // This variant always allows earlier dates; only the minYear limit applies.
            dialog.canBeforeDateTime = true;
            dialog.nowDate = new DateTime(System.currentTimeMillis());
            if(minYear > 0){
				if (Utility.isHoneyComb()) {
					// The upper bound is December 31 of the year minYear years back, e.g. minYear
					// 2 allows at most the last day of the year two years before now.
					DateTime tmp = new DateTime(new Date());
					tmp.year -= minYear;
					tmp.month = 12;
					tmp.day = 31;
					tmp.hour = 0;
					tmp.minute = 0;
					tmp.second = 0;
					
					dialog.getDatePicker().setMaxDate(tmp.toDate().getTime());
				}
            	// An initial date less than minYear years back is moved to the year now minus
            	// minYear, keeping its month and day.
            	if(minYear > 0 && (dialog.nowDate.year - dateTime.year) < minYear){
            		dialog.updateDate(dialog.nowDate.year - minYear, dateTime.month - 1, dateTime.day);
            	}
            }

        }
        return dialog;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month,
            int day) {
        // With the day column hidden, the base handler is skipped and the title comes from
        // setTitleInfo below.
        if (!isHideDay) {
            super.onDateChanged(view, year, month, day);
        }

        // Picker months are 0-based; from here on month is 1-based, and a value above 12 wraps
        // into the next year.
        month = month + 1;// 得到用户选择的时间

        if (month > 12) {// 是否大于12月

            month = month - 12;
            year = year + 1;

        }
        if (!canBeforeDateTime) {
            // The picked date is encoded as year*10000+month*100+day, so a plain int comparison
            // orders dates; anything before nowDate is pulled forward.
            if (nowDate.getYMD() > year * 10000 + month * 100 + day) {
                // The year is raised to the current year, while month and day move to now only
                // when the picked month is not after the current one. updateDate gets the month
                // back 0-based, e.g. with today in month 5, day 10, a pick of this year, month 5,
                // day 3 becomes day 10.
                year = nowDate.year > year ? nowDate.year : year;
                if (nowDate.month >= month) {
                    month = nowDate.month;
                    day = nowDate.day > day ? nowDate.day : day;
                }
                updateDate(year, month - 1, day);
            }
        } else {
            // With minYear 3, any year later than three years before now is reset to that year,
            // keeping month and day.
            if (minYear > 0 && nowDate.year - year < minYear) {
                year = nowDate.year - minYear;
                updateDate(year, month - 1, day);
            }
        }

        if (isHideDay) {
            // In hidden-day mode the title is kept in year-month form after each change.
            setTitleInfo(year, month);
        }

    }
}
