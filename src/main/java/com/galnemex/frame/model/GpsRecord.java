/*
 * Holds the GPS recording intervals for time, distance and upload count. Each non-null value is
 * written to key-value storage through RegUtils and read back with defaults of 3, 200 and 60. A
 * negative stored value turns recording off.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.utils.RegUtils;

public class GpsRecord {
	private Integer freqTime;

	private Integer freqDistance;

	private Integer upCount;
	
	/**
	 * 保存在本地
	 */
	public void saveOrUpdate() {
		// Null fields are skipped, so a partial update leaves the other stored values unchanged.
		if (freqDistance != null)
			setGpsRecordFreDis(freqDistance);
		if (freqTime != null)
			setGpsRecordFreTime(freqTime);
		if (upCount != null)
			setGpsRecordFreUp(upCount);
	}

	/**
	 * 存储 间隔时间
	 * 
	 * @param time
	 */
	public void setGpsRecordFreTime(int time) {
		RegUtils.putInt("freqTime", time);
	}

	/**
	 * 获取 间隔时间
	 */
	public static int getGpsRecordFreTime() {
		return RegUtils.getInt("freqTime", 3);
	}

	/**
	 * 存储 间隔距离
	 * 
	 * @param distance
	 */
	public void setGpsRecordFreDis(int distance) {
		RegUtils.putInt("freqDistance", distance);
	}

	/**
	 * 获取间隔距离
	 */
	public static int getGpsRecordFreDis() {
		return RegUtils.getInt("freqDistance", 200);
	}

	/**
	 * 存储 间隔次数
	 * 
	 * @param time
	 */
	public void setGpsRecordFreUp(int time) {
		RegUtils.putInt("upCount", time);
	}

	/**
	 * 获取间隔次数
	 */
	public static int getGpsRecordFreUp() {
		return RegUtils.getInt("upCount", 60);
	}

	public static boolean canRecord() {
		// Recording is allowed only when all three stored values are zero or more; storing -1 for
		// any of them disables it.
		if (getGpsRecordFreTime() < 0)
			return false;
		if (getGpsRecordFreDis() < 0)
			return false;
		if (getGpsRecordFreUp() < 0)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "GpsRecord [freqTime=" + freqTime + ", freqDistance="
				+ freqDistance + ", upCount=" + upCount + "]";
	}
	

}
