// Stand-in for the Baidu location SDK's LocationClient: a device that reports the position set in
// the Java system properties sharecar.location.* (see com.amap.api.location.LocationManagerProxy),
// in BD-09 when the option asks for "bd09ll". start() and requestLocation() each deliver one fix
// on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                AMapLocation fix = LocationManagerProxy.settingsFix("lbs");
                BDLocation loc = new BDLocation();
                double[] p = "bd09ll".equals(option.coorType)
                        ? Places.baidu(fix.getLatitude(), fix.getLongitude(), true)
                        : new double[] { fix.getLatitude(), fix.getLongitude() };
                loc.latitude = p[0];
                loc.longitude = p[1];
                loc.city = fix.getCity();
                loc.cityCode = fix.getCityCode();
                loc.district = fix.getDistrict();
                loc.addrStr = fix.getAddress();
                loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fix.getTime()));
                last = loc;
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(loc);
            }
        });
    }

    /** The last fix delivered, or null before the first one. */
    public BDLocation getLastKnownLocation() {
        return last;
    }
}
