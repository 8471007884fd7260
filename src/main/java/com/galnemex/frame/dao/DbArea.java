/*
 * Plain entity for one administrative area row, with no logic beyond field access. Every field is
 * a boxed type, so a NULL column stays null instead of becoming 0 or false; callers must check
 * lat, lon, rate, list_flag and is_hot before unboxing them.
 */
package com.galnemex.frame.dao;

/**
 * 行政区域，表DB_AREA的一行；code为主键
 */
public class DbArea {

	private String code;
	private String province;
	private String city;
	private String district;
	private Double lon;
	private Double lat;
	private String type_code; // 四位类型码，第三位为区县类型
	private Float rate;
	private Integer list_flag;
	private String header; // 拼音首字母
	private Boolean is_hot; // 热门城市

	/**
	 * Leaves every field null until the setters run.
	 */
	public DbArea() {
	}

	/**
	 * Assigns every field directly without checks, so any argument, including the code key, may be
	 * null.
	 */
	public DbArea(String code, String province, String city, String district, Double lon, Double lat,
			String type_code, Float rate, Integer list_flag, String header, Boolean is_hot) {
		this.code = code;
		this.province = province;
		this.city = city;
		this.district = district;
		this.lon = lon;
		this.lat = lat;
		this.type_code = type_code;
		this.rate = rate;
		this.list_flag = list_flag;
		this.header = header;
		this.is_hot = is_hot;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public Float getRate() {
		return rate;
	}

	public void setRate(Float rate) {
		this.rate = rate;
	}

	public Integer getList_flag() {
		return list_flag;
	}

	public void setList_flag(Integer list_flag) {
		this.list_flag = list_flag;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public Boolean getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(Boolean is_hot) {
		this.is_hot = is_hot;
	}
}
