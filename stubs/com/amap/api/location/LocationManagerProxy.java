// Stand-in for the AMap location SDK (1.x) LocationManagerProxy: a device that reports the position
// set in the Java system properties sharecar.location.{lat,lng,city,citycode,address} (GCJ-02
// degrees; default: central Beijing). Each requestLocationData delivers one fix on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.HashSet;
import java.util.Set;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private final Set<AMapLocationListener> listeners = new HashSet<AMapLocationListener>();
    private AMapLocation last;

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) instance = new LocationManagerProxy();
        return instance;
    }

    /** The position from the system properties; province and district come from the nearest known place. */
    public static AMapLocation settingsFix(String provider) {
        AMapLocation fix = new AMapLocation(provider);
        fix.setLatitude(Double.parseDouble(System.getProperty("sharecar.location.lat", "39.908823")));
        fix.setLongitude(Double.parseDouble(System.getProperty("sharecar.location.lng", "116.397470")));
        fix.setTime(System.currentTimeMillis());
        fix.city = System.getProperty("sharecar.location.city", "北京市");
        fix.cityCode = System.getProperty("sharecar.location.citycode", "010");
        fix.address = System.getProperty("sharecar.location.address", "北京市东城区东长安街天安门");
        Places.Place p = Places.nearest(fix.getLatitude(), fix.getLongitude(), 50000);
        fix.province = p != null ? p.province : fix.city;
        fix.district = p != null ? p.district : "";
        return fix;
    }

    /** minTime and minDistance do not matter: one fix is delivered unless removeUpdates comes first. */
    public void requestLocationData(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    last = settingsFix(provider);
                    listener.onLocationChanged(last);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }

    /** The last fix delivered, or null before the first one. */
    public AMapLocation getLastKnownLocation(String provider) {
        return last;
    }
}
