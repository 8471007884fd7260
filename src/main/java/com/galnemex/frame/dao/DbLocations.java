/*
 * Holds one recorded position: a timestamp, longitude and latitude, a map type and a source label.
 * time is a primitive long, so it is never null and defaults to 0, while the other values may be
 * null. The constructor takes lon before lat.
 */
package com.galnemex.frame.dao;

/**
 * 定位轨迹点，表DB_LOCATIONS的一行；express为定位来源
 */
public class DbLocations {

	private Long id;
	private long time;
	private Double lon;
	private Double lat;
	private Integer mapType;
	private String express;

	public DbLocations() {
	}

	public DbLocations(Long id, long time, Double lon, Double lat, Integer mapType, String express) {
		this.id = id;
		this.time = time;
		this.lon = lon;
		this.lat = lat;
		this.mapType = mapType;
		this.express = express;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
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

	public Integer getMapType() {
		return mapType;
	}

	public void setMapType(Integer mapType) {
		this.mapType = mapType;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}
}
