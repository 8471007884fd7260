/*
 * Singleton that requests AMap location updates, hands the first error-free fix to a listener and
 * then tears the request down, so each start yields at most one successful fix. Failed fixes are
 * reported while updates continue. A good fix from the "lbs" provider also stores the city code
 * and name in GlobalInfo.
 */
package com.galnemex.shareCar.vendor.lbs.gd;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.galnemex.frame.GlobalInfo;

public class GDLocationManager {
  private MyAMapLocationListener aMapLocationListener = new MyAMapLocationListener();

  private GDLocationManagerListener listener;

  private LocationManagerProxy aMapManager;

  private static GDLocationManager instance = null;

  private GDLocationManager() {
  }

  public static GDLocationManager getInstance() {
    if (instance == null) {
      instance = new GDLocationManager();
    }
    return instance;
  }

  public void start(Context context, GDLocationManagerListener listener) {
    if (context == null) {
      return;
    }
    this.listener = listener;
    // Only the first start, or one after destroy, registers for updates (2000 ms interval, 10 m
    // distance); later calls merely swap the listener.
    if (aMapManager == null) {
      aMapManager = LocationManagerProxy.getInstance(context);
      aMapManager.requestLocationData("lbs", 2000L,
          10.0F, aMapLocationListener);
    }
  }

  public void destroy() {
    // Acts on the static instance, which is this object; nulling the proxy lets the next start
    // register again.
    if (instance.aMapManager != null) {
      instance.aMapManager.removeUpdates(instance.aMapLocationListener);
      instance.aMapManager.destroy();
    }
    instance.aMapManager = null;
  }

  private class MyAMapLocationListener implements AMapLocationListener {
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
    public void onLocationChanged(AMapLocation aMapLocation) {
      if (aMapLocation != null) {
        // Error code 0 marks success; any other code goes to onLocationFail and leaves updates
        // running.
        if (aMapLocation.getAMapException().getErrorCode() == 0) {
          if (listener != null) {
            listener.onReceiveLocation(aMapLocation);
            if (aMapLocation.getProvider().equalsIgnoreCase("lbs")) {
              GlobalInfo.getInstance()
                  .setCityCode(aMapLocation.getCityCode());
              GlobalInfo.getInstance().setCityName(aMapLocation.getCity());
            }
          }
          // Runs even without a listener, ending updates after the first good fix.
          GDLocationManager.this.destroy();
        } else {
          if (listener != null) {
            listener.onLocationFail(aMapLocation.getAMapException());
          }
        }
      }
    }
  }
}
