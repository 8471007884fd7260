/*
 * Holds one open city: its name, py, centre point and validity flag. The constructor takes
 * centerLon before centerLat, so callers must pass longitude first. isValid is a primitive int, so
 * it is 0 unless set and can never be null.
 */
package com.galnemex.frame.dao;

/**
 * 已开通城市，表DB_OPEN_CITY的一行
 */
public class DbOpenCity {

	private Long id;
	private String name;
	private String py; // 拼音
	private Double centerLon;
	private Double centerLat;
	private int isValid; // 1有效

	public DbOpenCity() {
	}

	public DbOpenCity(Long id, String name, String py, Double centerLon, Double centerLat, int isValid) {
		this.id = id;
		this.name = name;
		this.py = py;
		this.centerLon = centerLon;
		this.centerLat = centerLat;
		this.isValid = isValid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public Double getCenterLon() {
		return centerLon;
	}

	public void setCenterLon(Double centerLon) {
		this.centerLon = centerLon;
	}

	public Double getCenterLat() {
		return centerLat;
	}

	public void setCenterLat(Double centerLat) {
		this.centerLat = centerLat;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}
}
