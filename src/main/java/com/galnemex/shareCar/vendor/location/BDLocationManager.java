/*
 * Wraps a Baidu LocationClient in a lazily created singleton configured for GPS use, full address
 * data, bd09ll coordinates, a 500 ms scan span and an 8 s timeout. start stores one app listener
 * and either asks a running client for a new fix or starts the client. Each report reaches
 * MyBDLocationListener, which sends the four success types to MyAppLocation.onLocationSussess and
 * every other type to onLocationedFaild, both with the stored listener. getLastKnowLocation
 * exposes the client's cached fix for MyAppLocation's fallback chain.
 */
package com.galnemex.shareCar.vendor.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galnemex.frame.Frame;
import com.galnemex.frame.widget.MyToast;
import com.galnemex.shareCar.app.AppContext;

public class BDLocationManager {
    private static BDLocationManager instance = null;

    private static final int timeSpanLocation = 500;
    private static final int timeOutLocation = 8000;

    /**
     * Built during field initialization, before the constructor body runs, so the constructor can
     * register its listener and options on it.
     */
    public LocationClient mLocationClient = new LocationClient(AppContext.getInstance().getApplicationContext()); // 百度定位服务
    private MyBDLocationListener mBDLocationListener;
    private MyAppLocationListener myAppListener;

    public static BDLocationManager getInstance() {
        if (instance == null) {
            instance = new BDLocationManager();
        }
        return instance;
    }

    private BDLocationManager() {
        this.mBDLocationListener = new MyBDLocationListener();
        this.mLocationClient.registerLocationListener(this.mBDLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // Both this span and the timeout are in milliseconds.
        option.setScanSpan(timeSpanLocation); // 500ms
        option.setTimeOut(timeOutLocation);

        mLocationClient.setLocOption(option);
    }

    /**
     * Each call replaces the stored listener, so reports from an earlier start go to the newest
     * caller.
     */
    public void start(MyAppLocationListener listener) {
        myAppListener = listener;
        if (mLocationClient != null) {
            // A client that is already running is asked for one more fix instead of being started
            // again.
            if (mLocationClient.isStarted()) {
                mLocationClient.requestLocation();
            }
            else {
                mLocationClient.start();
            }
        }
    }

    public void destroy() {

    }

    public BDLocation getLastKnowLocation() {
        BDLocation loc = null;
        if (mLocationClient != null) {
            loc = mLocationClient.getLastKnownLocation();
        }
        return loc;
    }

    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null report triggers neither callback; only MyAppLocation's timeout can then
            // report back.
            if (location != null) {
                int locType = location.getLocType();
                // Only these four types count as success; any other code, such as 167, falls back
                // to the last known position.
                switch (locType) {
                    case 61: // GPS定位结果
                    case 161: // 网络定位结果
                    case 66: // 离线定位结果
                    case 65: // 缓存定位结果
                        MyAppLocation.getInstance().onLocationSussess(location, myAppListener);
                        BDLocationManager.this.destroy();
                        break;
                    default:
                        MyAppLocation.getInstance().onLocationedFaild(myAppListener);
                        // 167 additionally shows a toast asking the user to allow location
                        // services.
                        if (locType == 167) {
                            MyToast.showToast(Frame.getInstance().getAppContext(), "定位失败,请允许使用位置服务");
                        }
                        break;
                }
            }
        }
    }

}
