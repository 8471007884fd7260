/*
 * Wraps AMap's LocationManagerProxy in a lazily created singleton to obtain a fix from the "lbs"
 * provider. start stores one app listener and requests updates at most every 120 s or 300 m. A fix
 * with error code 0 goes to MyAppLocation.onLocationSussess and then destroy, which removes the
 * updates and drops the proxy, so each start yields at most one successful fix. Other codes go to
 * onLocationedFaild while updates continue. start and getLastKnowLocation rebuild the proxy when
 * destroy has cleared it.
 */
package com.galnemex.shareCar.vendor.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.galnemex.shareCar.app.AppContext;

public class GDLocationManager {
    private static GDLocationManager instance = null;

    private LocationManagerProxy aMapManager;
    private MyAMapLocationListener aMapLocationListener;
    private MyAppLocationListener myAppListener;

    /**
     * Minimum time between updates in milliseconds: 120000 ms is 2 minutes.
     */
    private int locTimemills = 120000;
    /**
     * Minimum movement in metres between updates.
     */
    private int locMeters = 300;

    public static GDLocationManager getInstance() {
        if (instance == null) {
            instance = new GDLocationManager();
        }
        return instance;
    }

    private GDLocationManager() {
        this.aMapManager = LocationManagerProxy.getInstance(AppContext.getInstance().getApplicationContext());
        this.aMapLocationListener = new MyAMapLocationListener();
    }

    public void start(MyAppLocationListener listener) {
        myAppListener = listener;
        if (aMapManager == null) {
            aMapManager = LocationManagerProxy.getInstance(AppContext.getInstance().getApplicationContext());
        }
        if (aMapManager != null) {
            aMapManager.requestLocationData("lbs", locTimemills, locMeters, aMapLocationListener);
        }
    }

    public void destroy() {
        if (aMapManager != null) {
            // Removes the listener held by the singleton, which is this object's own listener
            // while the singleton is in use.
            aMapManager.removeUpdates(instance.aMapLocationListener);
            aMapManager.destroy();
            // Clearing the proxy makes start and getLastKnowLocation fetch a new one on their next
            // call.
            aMapManager = null;
        }
    }

    public AMapLocation getLastKnowLocation() {
        AMapLocation loc = null;
        if (aMapManager == null) {
            aMapManager = LocationManagerProxy.getInstance(AppContext.getInstance().getApplicationContext());
        }
        if (aMapManager != null) {
            // Reads the cached "lbs" fix, which can be null; callers check for that.
            loc = aMapManager.getLastKnownLocation("lbs");
        }
        return loc;
    }

    /**
     * 定位监听
     */
    private class MyAMapLocationListener implements AMapLocationListener {

        /**
         * Only the AMapLocation overload below does any work; the plain Android callbacks are
         * ignored.
         */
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
            if (location != null) {
                // An error code of 0 means success; the code assumes getAMapException returns an
                // object.
                int locType = location.getAMapException().getErrorCode();

                if (locType == 0) {
                    MyAppLocation.getInstance().onLocationSussess(location, myAppListener);

                    // Stopping after the first success limits each start to one reported fix.
                    GDLocationManager.this.destroy();
                }
                else {
                    // Updates stay active after a failure, so the same listener can get a failure
                    // report and later a success.
                    MyAppLocation.getInstance().onLocationedFaild(myAppListener);
                }
            }
        }

    }

}
