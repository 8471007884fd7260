/*
 * Mutable latitude and longitude pair with public fields; the empty constructor leaves both at
 * 0.0.
 */
package com.galnemex.frame.model;

public final class BaiDuPoint {
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 经度
	 */
	public double longitude;
	
	public BaiDuPoint() {
	}
	
	public BaiDuPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "BaiDuPoint [latitude=" + latitude + ", longitude=" + longitude
				+ "]";
	}
}
