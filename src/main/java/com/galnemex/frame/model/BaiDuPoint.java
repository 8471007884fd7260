package com.galnemex.frame.model;

public final class BaiDuPoint {
	/**
	 * 纬度
	 */
	public static double latitude;
	/**
	 * 经度
	 */
	public static double longitude;
	
	public BaiDuPoint() {
	}
	
	public BaiDuPoint(double latitude, double longitude) {
		BaiDuPoint.latitude = latitude;
		BaiDuPoint.longitude = longitude;
	}

	@Override
	public String toString() {
		return "BaiDuPoint [latitude=" + latitude + ", longitude=" + longitude
				+ "]";
	}
}
