/*
 * Holds three nullable booking time values. saveOrUpdate stores each one through RegUtils under
 * the keys bookMin, bookMax and interval, and the static getters read those keys back with 0 as
 * the default.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.utils.RegUtils;

public class BookTimeRule {

	private Integer bookMin;
	private Integer bookMax;
	private Integer interval;

	
	public void saveOrUpdate() {
		
		if(bookMin != null){
			setBookMinTime(bookMin);
		}
		
		if(bookMax != null){
			setBookMaxTime(bookMax);
		}
		
		if(interval != null){
			setBookIntervalTime(interval);
		}
	}

	public static int getBookMinTime(){
		return RegUtils.getInt("bookMin",0);
	}
	private void setBookMinTime(int time){
		// Only positive values are written, so a null, zero or negative value leaves the stored
		// one in place.
		if(time>0){
			RegUtils.putInt("bookMin", time);
		}
	}
	
	public static int getBookMaxTime(){
		return RegUtils.getInt("bookMax",0);
	}
	private void setBookMaxTime(int time){
		if(time>0){
			RegUtils.putInt("bookMax", time);
		}
	}
	
	public static int getBookIntervalTime(){
		return RegUtils.getInt("interval",0);
	}
	private void setBookIntervalTime(int time){
		if(time>0){
			RegUtils.putInt("interval", time);
		}
	}
	
	@Override
	public String toString() {
		return "BookTimeRule [bookMin=" + bookMin + ", bookMax=" + bookMax
				+ ", interval=" + interval + "]";
	}
}
