/*
 * Holds one place with its address parts and coordinates, plus the owning user, a pick count and a
 * last-change time. copyFrom and clearData touch only the place fields, so id, userId, selectCount
 * and lastModifyDate survive both. isHasLanAndLon decides whether the coordinates are usable.
 */
package com.galnemex.frame.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * 地点信息(定位结果或选择的地点)，表DB_GPSINFO保存用户的选择记录；可随Intent传递
 */
public class DbGPSInfo implements Serializable {

	private Long id;
	private Long userId;
	private String title;
	private String description;
	private String addr;
	private String city;
	private String cityId;
	private String district;
	private String adCode; // 区域编码
	/**
	 * Starting at 0 instead of null means a fresh object is saved with 0.0 coordinates rather than
	 * NULL, and isHasLanAndLon still reports false for it.
	 */
	private Double latitude = 0d;
	private Double longitude = 0d;
	/**
	 * A primitive, so it is 0 for a new object and can never be null.
	 */
	private int selectCount; // 被选择的次数
	private Date lastModifyDate;

	public DbGPSInfo() {
	}

	public DbGPSInfo(Long id, Long userId, String title, String description, String addr, String city,
			String cityId, String district, String adCode, Double latitude, Double longitude,
			int selectCount, Date lastModifyDate) {
		this.id = id;
		this.userId = userId;
		this.title = title;
		this.description = description;
		this.addr = addr;
		this.city = city;
		this.cityId = cityId;
		this.district = district;
		this.adCode = adCode;
		this.latitude = latitude;
		this.longitude = longitude;
		this.selectCount = selectCount;
		this.lastModifyDate = lastModifyDate;
	}

	/**
	 * 复制地点内容(不含id、用户、选择次数和时间)
	 */
	public void copyFrom(DbGPSInfo info) {
		// info must not be null. Values are assigned directly, so both objects share the same
		// immutable String and Double instances.
		title = info.title;
		description = info.description;
		addr = info.addr;
		city = info.city;
		cityId = info.cityId;
		district = info.district;
		adCode = info.adCode;
		latitude = info.latitude;
		longitude = info.longitude;
	}

	/**
	 * 清空地点内容，经纬度归0
	 */
	public void clearData() {
		// Strings become empty rather than null, so a cleared record that is saved stores empty
		// TEXT values instead of NULL.
		title = description = addr = city = cityId = district = adCode = "";
		latitude = longitude = 0d;
	}

	/**
	 * 是否有有效的经纬度
	 */
	public boolean isHasLanAndLon() {
		// The null checks come first because comparing a null Double with 0 would throw on
		// unboxing. A coordinate of exactly 0 on either axis counts as missing; for example,
		// latitude 31.2 with longitude 0 gives false.
		return latitude != null && longitude != null && latitude != 0 && longitude != 0;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public int getSelectCount() {
		return selectCount;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public Date getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(Date lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}
}
