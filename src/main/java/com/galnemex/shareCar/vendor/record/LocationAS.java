/*
 * Gathers position fixes from the Android LocationManager for the passive, GPS and network
 * providers, and passes each new fix to a LocationPointCallBack tagged "AS". start must run before
 * stop; it creates the shared listener and the three manager references, which stop and
 * startProvider rely on. When a provider is disabled, the listener registers on all the other
 * providers and reports the last known fix it found. Fixes whose timestamp equals the previous one
 * are dropped through a static time shared by every instance.
 */
package com.galnemex.shareCar.vendor.record;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.model.Locations;
import com.galnemex.frame.types.MapType;

import java.util.List;

public class LocationAS {
	
	private LocationManager locationMangaerForUncertain;
	private LocationManager locationMangaerForGPS;
	private LocationManager locationMangaerForNetWork;
	private MySALocationListener locationListener;
	/**
	 * Static, so two LocationAS instances filter against each other's last timestamp.
	 */
	private static long lastTime = 0;
	private int locTimemills = 1000 * 120;
	private int locMeters = 300;

	public void setLocTimemills(int locTimemills) {
		this.locTimemills = locTimemills;
	}

	public void setLocMeters(int locMeters) {
		this.locMeters = locMeters;
	}

	/**
	 * Every call replaces the listener. Registrations made with an earlier listener are not
	 * removed here.
	 */
	public void start(final LocationPointCallBack locationPointCallBack) {
		locationListener = new MySALocationListener(locationPointCallBack);
		locationMangaerForUncertain = (LocationManager) Frame.getInstance()
				.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		locationMangaerForGPS = (LocationManager) Frame.getInstance()
				.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		locationMangaerForNetWork = (LocationManager) Frame.getInstance()
				.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		// Each request has its own try, so a throw on one does not skip the others.
		try {
			locationMangaerForUncertain.requestLocationUpdates(
					LocationManager.PASSIVE_PROVIDER, locTimemills, locMeters,
					locationListener);
		} catch (Exception e) {
		}
		try {
			locationMangaerForGPS.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, locTimemills, locMeters,
					locationListener);
		} catch (Exception e) {
		}
		try {
			locationMangaerForNetWork.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, locTimemills, locMeters,
					locationListener);
		} catch (Exception e) {
		}

	}

	private class MySALocationListener implements LocationListener {
		private LocationPointCallBack mCallBack;

		public MySALocationListener(LocationPointCallBack mCallBack) {
			super();
			this.mCallBack = mCallBack;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
			startProvider(provider,true);
		}

		@Override
		public void onProviderDisabled(String provider) {
			startProvider(provider,false);
		}

		@Override
		public void onLocationChanged(Location location) {
			// A fix is forwarded only if its time differs from the last forwarded one. Each
			// provider reports its own time, so fixes from different providers pass.
			if (location != null && mCallBack != null && isCallBack(location.getTime())) {
				mCallBack.locted("AS", new Locations(location.getTime(),
						location.getTime(), location.getLongitude(),
						location.getLatitude(), MapType.eAndServer.getValue(),
						location.getProvider()));
			}
		}
	}

	// When a provider is disabled, switches updates to the remaining providers
	private void startProvider(String currentProvider,boolean enableStatus){
		// Needs start to have run, because the listener and the passive manager are set only
		// there.
		if (TextUtils.isEmpty(currentProvider)
				|| locationListener == null
				|| locationMangaerForUncertain == null) {
			return;
		}
		List<String> privoders = locationMangaerForUncertain
				.getAllProviders();
		// An enabled provider causes no change. Only a disable leads to re-registering.
		if (privoders == null || enableStatus) {
			return;
		}
		Location location = null;
		// Registers on every provider except the one just disabled. Each branch overwrites
		// location, so the reported fix is the last known fix from the last provider in the list.
		for (String privoder : privoders) {
			if (!privoder.equalsIgnoreCase(currentProvider)
					&& !TextUtils.isEmpty(privoder)) {
				if (privoder.equalsIgnoreCase("gps")) {
					try {
						location = locationMangaerForGPS
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						locationMangaerForGPS.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, locTimemills,
								locMeters, locationListener);
					} catch (Exception e) {
					}
				} else if (privoder.equalsIgnoreCase("network")) {
					try {
						location = locationMangaerForNetWork
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						locationMangaerForNetWork.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER,
								locTimemills, locMeters, locationListener);
					} catch (Exception e) {
					}
				} else {
					// For any other provider name, the last known fix is read from the passive
					// provider, while the updates are requested for that named provider.
					try {
						location = locationMangaerForUncertain
								.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
						locationMangaerForUncertain.requestLocationUpdates(
								privoder, locTimemills, locMeters,
								locationListener);
					} catch (Exception e) {
					}
				}
			}
		}

		// Sends that fix straight to the callback, without the isCallBack timestamp filter.
		if (location != null && locationListener.mCallBack != null) {
			locationListener.mCallBack.locted("AS", new Locations(
					location.getTime(), location.getTime(), location
							.getLongitude(), location.getLatitude(),
					MapType.eAndServer.getValue(), location.getProvider()));
		}
	
	}

	public void stop() {
		// Only the GPS manager is null-checked, since start assigns all three managers together.
		if (locationListener != null && locationMangaerForGPS != null) {
			locationMangaerForGPS.removeUpdates(locationListener);
			locationMangaerForNetWork.removeUpdates(locationListener);
			locationMangaerForUncertain.removeUpdates(locationListener);
		}
	}

	/**
	 * Remembers currTime as it accepts it. The equal value next time returns false.
	 */
	private boolean isCallBack(long currTime){
		if(currTime!=lastTime){
			lastTime=currTime;
			return true;
		}
		return false;
	}
}
