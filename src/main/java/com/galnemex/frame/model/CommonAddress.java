/*
 * Represents one saved common address, such as home or work: coordinates plus address, district
 * and city. It can be filled from a GPS record or from another instance, and isValidData checks
 * it. It is then turned into JSON for the server, where the id decides between publishing a new
 * address and editing an existing one.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.dao.DbGPSInfo;

import org.json.JSONObject;

/** 公司地址和家庭地址 */
public class CommonAddress extends Base {
	private Double lon;
	private Double lat;
	private String commonAddrs;
	private String commonDistrict;
	private String commonCity;

	public JSONObject genCommonAddressJSON(){
		// id is sent only when positive, lat and lon are always put, and the text fields are added
		// only when non-empty.
		JSONObject ret = new JSONObject();
		try {
			if (id > 0) {
				ret.put("id", id);
			}
			ret.put("lat", lat);
			ret.put("lon", lon);
			if(!TextUtils.isEmpty(commonAddrs)){
				ret.put("commonAddrs", commonAddrs);
			}
			if(!TextUtils.isEmpty(commonDistrict)){
				ret.put("commonDistrict", commonDistrict);
			}
			if(!TextUtils.isEmpty(commonCity)){
				ret.put("commonCity", commonCity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void copyJsonFileds(CommonAddress data) throws NullPointerException {
		if (data == null) {
			throw new NullPointerException();
		}
		
		// Only the five address fields are copied; id keeps this object's value.
		this.commonCity = data.commonCity;
		this.commonAddrs = data.commonAddrs;
		this.commonDistrict = data.commonDistrict;
		this.lon = data.lon;
		this.lat = data.lat;
	}

	public void copyDataFromGpsInfo(DbGPSInfo gpsInfo) {
		// A null GPS record leaves every field unchanged.
		if (gpsInfo != null) {
			this.commonAddrs = gpsInfo.getAddr();
			this.commonCity = gpsInfo.getCity();
			this.commonDistrict = gpsInfo.getDistrict();
			this.lat = gpsInfo.getLatitude();
			this.lon = gpsInfo.getLongitude();
		}
	}

	public boolean isValidData() {
		// All three texts must be non-empty, and both coordinates must be present and non-zero;
		// for example, lat 0 with a real lon fails.
		return !TextUtils.isEmpty(this.commonCity) && !TextUtils.isEmpty(this.commonAddrs) && !TextUtils.isEmpty(this.commonDistrict) && (this.lat != null) && (this.lon != null) && (this.lat != 0) && (this.lon != 0);
	}

	/**
	 * 判断是否需要发布，还是修改常用地址
	 * 
	 * @return true 发布 false修改
	 */
	public boolean isPublish() {
		// An id of zero or less means a new address to publish; a positive id means an edit.
		return id <= 0;
	}

	public void setCommonAddrsLon(Double value) {
		this.lon = value;
	}

	public void setCommonAddrsLat(Double value) {
		this.lat = value;
	}

	public String getCommonAddrs() {
		return commonAddrs;
	}

	public void setCommonAddrs(String value) {
		this.commonAddrs = value;
	}

	public String getCommonAddrsDistrict() {
		return commonDistrict;
	}

	public void setCommonAddrsDistrict(String value) {
		this.commonDistrict = value;
	}

	public void setCommonAddrsCity(String value) {
		this.commonCity = value;
	}

	@Override
	public String toString() {
		return "CommonAddress {" + "lon=" + lon + ", lat=" + lat
				+ ", commonAddrs=" + commonAddrs + ", commonDistrict="
				+ commonDistrict + ", commonCity=" + commonCity + "}";
	}

}
