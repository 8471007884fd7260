/*
 * Splits a millisecond timestamp into public fields (year, month 1 to 12, day, hour, minute,
 * second) in the default time zone. It rebuilds a Calendar from those fields whenever it formats,
 * converts or does arithmetic, so direct edits to the fields take effect. It also counts whole
 * days from today, inserts week names and labels times from today to the day after tomorrow.
 */
package com.galnemex.frame.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @描述 日期时间辅助类，字段可直接读写（月份从1开始）
 */
public class DateTime {

	public enum DateTimeFiled {
		DAY, HOUR
	}

	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;

	/** 构造时未给出时间(null或不大于0) */
	private boolean noTime;

	public DateTime(Long time) {
		// A null or non-positive time still fills the fields from 0, the epoch. It also sets
		// noTime, so getStringDates returns an empty string.
		noTime = time == null || time <= 0;
		setTime(time == null ? 0 : time);
	}

	public DateTime(Date date) {
		setTime(date.getTime());
	}

	/**
	 * 按格式解析时间字符串，为空或解析失败时取当前时间
	 */
	public DateTime(String time, String format) {
		// Null, empty or unparsable input falls back to now, so a parse failure looks the same as
		// the current time.
		long t = System.currentTimeMillis();
		if (time != null && time.length() > 0) {
			try {
				t = new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
			} catch (Exception e) {
			}
		}
		setTime(t);
	}

	private void setTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);
	}

	private Calendar toCalendar() {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the milliseconds, so toTime drops the sub-second part: 12:00:00.750 comes
		// back as 12:00:00.000.
		c.clear();
		// The month is stored from 1 but Calendar counts from 0. A lenient Calendar rolls
		// out-of-range fields over, so day 32 of January becomes February 1.
		c.set(year, month - 1, day, hour, minute, second);
		return c;
	}

	public Date toDate() {
		return toCalendar().getTime();
	}

	public long toTime() {
		return toCalendar().getTimeInMillis();
	}

	public void add(DateTimeFiled filed, int value) {
		Calendar c = toCalendar();
		// Adding through Calendar carries across month and year ends: 2 hours added to 23:30 on
		// December 31 gives 01:30 on January 1 of the next year.
		c.add(filed == DateTimeFiled.DAY ? Calendar.DAY_OF_MONTH : Calendar.HOUR_OF_DAY, value);
		setTime(c.getTimeInMillis());
	}

	public String getStringDate(String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(toDate());
	}

	/** 同getStringDate，但未给出时间时为"" */
	public String getStringDates(String format) {
		return noTime ? "" : getStringDate(format);
	}

	/**
	 * 在日期与时间之间插入星期，如 "05月06日 周三  08:00"
	 */
	public String getStringDateWeek(String format) {
		String s = getStringDate(format);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes WEEKS.
		String week = WEEKS[toCalendar().get(Calendar.DAY_OF_WEEK) - 1];
		int i = s.indexOf(' ');
		// The week name goes before the first space, so with "MM月dd日 HH:mm" it lands between the
		// date and the time. A format with no space gets it appended at the end.
		return i < 0 ? s + " " + week : s.substring(0, i) + " " + week + s.substring(i);
	}

	/** year*10000 + month*100 + day */
	public int getYMD() {
		// Month 5 and day 6 add 506, so the results sort in calendar order when compared as
		// integers.
		return year * 10000 + month * 100 + day;
	}

	/**
	 * @return 距今天的天数：今天0，昨天1，前天2 ...
	 */
	public int getPastDay() {
		Calendar c = toCalendar();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		// Both ends are set to midnight, and this one's milliseconds are already cleared. Rounding
		// absorbs a one-hour daylight-saving offset. Future days come out negative, so tomorrow is
		// -1.
		return (int) Math.round((now.getTimeInMillis() - c.getTimeInMillis()) / 86400000.0);
	}

	/**
	 * @return 本时间是否比time晚一个小时以上
	 */
	public boolean isThanOneHour(long time) {
		// True only when this time is at least 3600000 ms after time; earlier times give false.
		return toTime() - time >= 60 * 60 * 1000L;
	}

	/**
	 * 今天/明天/后天 HH:mm，其余为 MM月dd日 HH:mm
	 */
	public static String getTimeNear3Day(long time) {
		DateTime dt = new DateTime(time);
		int past = dt.getPastDay();
		// getPastDay gives 0, -1 and -2 for today, tomorrow and the day after, so -past indexes
		// the labels. Past days and later days use the full date format.
		if (past <= 0 && past >= -2) {
			return new String[] { "今天", "明天", "后天" }[-past] + " " + dt.getStringDate("HH:mm");
		}
		return dt.getStringDate("MM月dd日 HH:mm");
	}
}
