/*
 * Response for a bulk data update: car series, brands, open cities, a booking time rule, a GPS
 * record, a launch image and a prize page link, plus the last modified time. isNeedUpdate reports
 * whether any part came back with content.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.dao.DbOpenCity;
import com.galnemex.frame.model.BookTimeRule;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.frame.model.CarSeries;
import com.galnemex.frame.model.GpsRecord;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

public class DataUpdateRes extends ResponseData{
	private Long lastModifiedTime;
	private String launchImg;
	private String prizeCarer;//车主或者抽奖页面url
	
	private ArrayList<CarSeries> car;
	private ArrayList<CarBrand> carBrand;
	private ArrayList<DbOpenCity> city;
	private BookTimeRule book;
	private GpsRecord gps;
	
	public String getPrizeDriverUrl() {
		return prizeCarer == null ? "" : prizeCarer;
	}
	
	/**
	 * True only for a non-null, non-empty list of any element type.
	 */
	public boolean isNeedUpdate(ArrayList<? > listIf){
		if(listIf == null || listIf.isEmpty()){
			return false;
		}
		return true;
	}
	
	/**
	 * True when book or gps is present or any of the three lists has at least one entry; an empty
	 * list counts the same as a missing one.
	 */
	public boolean isNeedUpdate() {
		if(book != null || gps != null 
				|| isNeedUpdate(car) || isNeedUpdate(carBrand) 
				|| isNeedUpdate(getOpenCity())){
			return true;
		}
		return false;
	}
	public BookTimeRule getBookTimeRule() {
		return book == null ?new BookTimeRule() : book;
	}

	public GpsRecord getGpsRecord() {
		return gps == null ? new GpsRecord() : gps;
	}

	/**
	 * The three list getters return null when the field is missing, unlike getBookTimeRule and
	 * getGpsRecord, which return new empty objects.
	 */
	public ArrayList<DbOpenCity> getOpenCity() {
		return city ;
	}
	public ArrayList<CarBrand> getCarBrand() {
		return carBrand ;
	}
	public ArrayList<CarSeries> getCarSer() {
		return car ;
	}
	public long getLastUpdateTime() {
		return lastModifiedTime == null ? 0 : lastModifiedTime;
	}
	
	/**获取广告地址*/
	public String getAdvUrl(){
		return launchImg;
	}

	@Override
	public String toString() {
		return "DataUpdateRes [lastModifiedTime=" + lastModifiedTime + ", launchImg=" + launchImg + ", car=" + car
				+ ", carBrand=" + carBrand + ", city=" + city + ", book=" + book + ", gps=" + gps + "]";
	}
	
	
}
