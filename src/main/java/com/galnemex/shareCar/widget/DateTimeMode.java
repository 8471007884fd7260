package com.galnemex.shareCar.widget;

/**
 * DateTimePicker 显示哪些列
 */
public enum DateTimeMode {
    /** 年月日 时分 */
    full,
    /** 月日 时分 */
    fullExceptYear,
    /** 年月日 */
    date,
    /** 年月 */
    dateExceptDay,
    /** 时分 */
    time
}
