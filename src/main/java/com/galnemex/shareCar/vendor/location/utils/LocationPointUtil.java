/*
 * Helpers for coordinate checks and conversions: a coarse latitude/longitude box test,
 * micro-degree int encoding, and conversions between the Baidu and AMap coordinate frames.
 */
package com.galnemex.shareCar.vendor.location.utils;

import com.amap.api.services.core.LatLonPoint;

public class LocationPointUtil {

	/**
	 * Rejects any zero coordinate, and anything outside longitude 73–136 or latitude 3–54.
	 */
	public static boolean isChinaLonLant(double latitude, double longitude) {
		if (longitude == 0 || latitude == 0) {
			return false;
		}
		if (longitude < 73 || longitude > 136) {
			return false;
		}

		if (latitude < 3 || latitude > 54) {
			return false;
		}
		return true;
	}

	/**
	 * Scales by one million and truncates toward zero. For example, 39.9087654 becomes 39908765,
	 * and getDoubleLanLong gives back 39.908765.
	 */
	public static int getIntLanLon(Double lanOrLon) {
		return (int) (1000000.0D * lanOrLon);
	}

	public static double getDoubleLanLong(int lanOrLon) {
		return lanOrLon / Math.pow(10.0D, 6.0D);
	}

	// Converts Baidu (BD-09) coordinates to AMap (GCJ-02) coordinates
	public static double[] getAmapLocationFormBD(double latitude_bd,
			double longitude_bd) {
		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
		// Both inputs are first cut to six decimal places through the int encoding, so any finer
		// digits never reach the conversion.
		int latInt = getIntLanLon(latitude_bd);
		int lonInt = getIntLanLon(longitude_bd);
		double x = lonInt / Math.pow(10.0D, 6.0D) - 0.0065D;
		double y = latInt / Math.pow(10.0D, 6.0D) - 0.006D;
		double z = Math.sqrt(x * x + y * y) - 0.00002D * Math.sin(y
				* x_pi);
		double theta = Math.atan2(y, x) - 0.000003D * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new double[] { gg_lat, gg_lon };
	}

	// Converts AMap (GCJ-02) coordinates to Baidu (BD-09) coordinates
	public static double[] getBDLocationFormAmap(double lanAmap, double lonAmap) {
		LatLonPoint point = new LatLonPoint(lanAmap, lonAmap);
		double y = point.getLatitude();
		double x = point.getLongitude();
		double x_pi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		return new double[] { bd_lat, bd_lon };
	}

}
