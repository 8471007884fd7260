/*
 * Requests fixes from the AMap LocationManagerProxy and sends the filtered ones to a
 * LocationPointCallBack tagged "GD", with an extra string made from the network type and the
 * provider. The proxy, the listener and the filter state are static, so every instance shares one
 * active session and one history. stop releases the proxy and clears both references, so start
 * must be called again to get more fixes.
 */
package com.galnemex.shareCar.vendor.record;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.galnemex.frame.model.Locations;
import com.galnemex.frame.types.MapType;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.app.AppContext;

public class LocationGD {

	/**
	 * Static, so a second start replaces the proxy reference, and stop on any instance ends the
	 * shared session.
	 */
	private static LocationManagerProxy locProxy;
	private static MyGDLocationListener locListener;

	public static long lastTime = 0;
	private static Location lastL = null;
	private static int samePointCount = 0;
	private int locTimemills = 1000 * 120;
	private int locMeters = 300;

	public LocationGD() {
	}

	public LocationGD(int timeFrequry, int meter) {
		this.locTimemills = timeFrequry;
		this.locMeters = meter;
	}

	public void setLocTimemills(int locTimemills) {
		this.locTimemills = locTimemills;
	}

	public void setLocMeters(int locMeters) {
		this.locMeters = locMeters;
	}

	public void start(LocationPointCallBack locationPointCallBack) {
		locListener = new MyGDLocationListener(locationPointCallBack);
		locProxy = LocationManagerProxy.getInstance(AppContext.getInstance()
				.getApplicationContext());

		// The provider name passed to the proxy depends on whether GPS is reported open.
		if (LocationRecord.GPSEnableUtils.isGPSOpen(AppContext.getInstance()
				.getApplicationContext())) {
			locProxy.requestLocationData("lbs",
					locTimemills, locMeters, locListener);
		} else {
			locProxy.requestLocationData("network",
					locTimemills, locMeters, locListener);
		}
	}

	public void stop() {
		if (locListener != null && locProxy != null) {
			locProxy.removeUpdates(locListener);
			locProxy.destroy();
			locProxy = null;
			locListener = null;
		}
	}

	/**
	 * Rounds to three decimals. For example, 31.23456 becomes 31.235, so fixes within that
	 * rounding count as the same point.
	 */
	private double parserDouble(double b) {
		return Math.round(b * 1000) / 1000.0;
	}

	// Suppresses repeated fixes until the same-point counter reaches 5
	private boolean isCanCallBack(Location currentL) {
		// The fix is rejected if it is within locTimemills of the last accepted fix, or if it has
		// the same rounded latitude and longitude while fewer than five rejections have occurred
		// since then. The first fix is always accepted.
		if (lastL != null
				&& (currentL.getTime() - lastL.getTime() <= locTimemills
						|| (parserDouble(lastL.getLatitude()) == parserDouble(currentL
								.getLatitude())
						&& parserDouble(lastL.getLongitude()) == parserDouble(currentL
								.getLongitude())
						&& samePointCount < 5))) {
			// Counts each rejection for either reason. After five, a repeated point is no longer
			// rejected for being the same. Time-window rejections still apply.
			samePointCount++;
			return false;
		}
		lastL = currentL;
		lastTime = lastL.getTime();
		samePointCount = 0;
		return true;
	}

	private String extraInfo(String mProvider) {
		// Concatenates the network type with 5 for the GPS provider, or 6 for any other. For
		// example, a type of 1 gives "15". It returns "99" if the lookup throws.
		String exInfoString = "99";
		try {
			int ex = 0;
			if (LocationManager.GPS_PROVIDER.equals(mProvider)) {
				ex = 5;
			} else {
				ex = 6;
			}
			exInfoString = NetWrapper.getNetWorkType() + "" + ex;
		} catch (Exception e) {
		}
		return exInfoString;
	}

	private class MyGDLocationListener implements AMapLocationListener {

		private LocationPointCallBack mCallBack;

		public MyGDLocationListener(LocationPointCallBack mCallBack) {
			super();
			this.mCallBack = mCallBack;
		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null
					&& location.getAMapException().getErrorCode() == 0) {
				// The fix time is overwritten with the time it was received, so the time window in
				// isCanCallBack measures arrival times.
				location.setTime(System.currentTimeMillis());

				if (mCallBack != null && isCanCallBack(location)) {
					mCallBack.locted("GD", new Locations(location.getTime(),
							location.getTime(), location.getLongitude(),
							location.getLatitude(),
							MapType.eGaoDeMap.getValue(), extraInfo(location
									.getProvider())));
				}

			}
		}
	}
}
