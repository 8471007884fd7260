/*
 * Holds a city name, a status text and two flags, downing and checking, each changed only through
 * its setter. getOfflineCity builds a fixed list of three cities.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class OfflineCity extends Base{
	
	private String cityName;
	
	private String status;
	
	private boolean downing = false;
	
	private boolean isChecking = false;

	public OfflineCity(String city, String status) {
		this.cityName = city;
		this.status = status;
	}
	
	public String getCityDisp() {
		// Appends 市 only when it is missing: 北京 gives 北京市, while 上海市 stays as it is. A null name
		// yields "null市" through string concatenation.
		if(!TextUtils.isEmpty(cityName) && cityName.endsWith("市")) {
			return cityName;
		}else {
			return cityName + "市";
		}
	}

	public String getCity() {
		return cityName;
	}

	public void setCityName(String city) {
		this.cityName = city;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public boolean isDowning() {
		return downing;
	}

	public void setDowning(boolean downing) {
		this.downing = downing;
	}

	public boolean isChecking() {
		return isChecking;
	}

	public void setChecking(boolean isChecking) {
		this.isChecking = isChecking;
	}

	public static ArrayList<OfflineCity> getOfflineCity(){
		// A new list is built on each call, and all three entries share the same initial status
		// text.
		ArrayList<OfflineCity> citys = new ArrayList<OfflineCity>();
		citys.add(new OfflineCity("北京", "待下载"));
		citys.add(new OfflineCity("上海", "待下载"));
		citys.add(new OfflineCity("杭州", "待下载"));
		return citys;
	}
}
