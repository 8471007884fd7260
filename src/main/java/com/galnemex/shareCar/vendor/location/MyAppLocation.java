/*
 * Coordinates one location request across the Baidu and AMap providers and reports to a
 * MyAppLocationListener. startLocation stores the listener, starts the chosen provider (Baidu by
 * default) and an 8 s countdown. Provider callbacks enter onLocationSussess, which converts Baidu
 * points to AMap coordinates, reports the raw coordinates, then either reverse-geocodes through
 * GDGeoManager or hands over GlobalInfo's stored GPS record, and stops the countdown. Failure or
 * timeout reports the best last known position with timestamp -1. getLastKnowLocation falls back
 * from Baidu's cached fix to AMap's, then to GlobalInfo, and otherwise starts a silent locate.
 */
package com.galnemex.shareCar.vendor.location;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.location.BDLocation;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.types.MapType;
import com.galnemex.shareCar.vendor.lbs.GDGeoManager;
import com.galnemex.shareCar.vendor.lbs.GDGeoManagerListener;
import com.galnemex.shareCar.vendor.location.utils.LocationInfoUtil;
import com.galnemex.shareCar.vendor.location.utils.LocationPointUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 定位管理: 百度/高德定位
 */
public class MyAppLocation {
    /**
     * getInstance creates this lazily, but the public constructor also permits separate instances,
     * each with its own timer.
     */
    private static MyAppLocation bdLocation = null;

    /**
     * Countdown length in milliseconds, equal to the Baidu client's timeout.
     */
    private int timeOutCacelLocation = 8000;
    private CountDownTimer timer;
    private MyAppLocationListener locationListener;

    public static MyAppLocation getInstance() {
        if (bdLocation == null) {
            bdLocation = new MyAppLocation();
        }
        return bdLocation;
    }

    /**
     * Seeds GlobalInfo with the stored GPS record and builds the timer, which startLocation needs
     * before it calls timer.start().
     */
    public MyAppLocation() {
        GlobalInfo.getInstance().setGpsInfo(LocationInfoUtil.getGpsInfo());
        getTimerLocation();
    }

    /**
     * true passes a no-op listener that asks for reverse geocoding, so the only effect is
     * refreshed stored GPS data. false passes null: the provider still runs, but no listener is
     * called and the timeout reports nothing.
     */
    public void startLocation(boolean isSilentRegeo) {
        if (isSilentRegeo) {
            MyDefaultAppLocationInfoListener info = new MyDefaultAppLocationInfoListener();
            info.setRegeLocationInfo(isSilentRegeo);
            startLocation(info);
        }
        else {
            startLocation(null);
        }
    }

    public void startLocation(MyAppLocationListener listener) {
        // 默认使用百度地图
        startLocation(MapType.eBaiDuMap, listener);
    }

    public void startLocation(MapType mapType, MyAppLocationListener listener) {
        // Kept for the timeout callback; a newer call replaces it.
        this.locationListener = listener;
        switch (mapType) {
            case eGaoDeMap: // 高德地图
                GDLocationManager.getInstance().start(listener);
                break;
            case eBaiDuMap:
            default:
                BDLocationManager.getInstance().start(listener);
                break;
        }

        timer.start();
    }

    /**
     * 定位成功 返回GPS信息: 采用BD地图 ，需要换成 AMap
     */
    public void onLocationSussess(BDLocation location, MyAppLocationListener listener) {
        // The fix is stored in its original form before any conversion.
        LocationInfoUtil.setGPSInfo(location);

        long timeMills = System.currentTimeMillis();
        // The provider time is parsed as "yyyy-MM-dd HH:mm:ss" in the default time zone; a missing
        // or unparseable value falls back to the current time.
        if (!TextUtils.isEmpty(location.getTime())) {
            try {
                Calendar c = Calendar.getInstance();
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(location.getTime());
                c.setTime(date);
                timeMills = c.getTimeInMillis();
            }
            catch (Exception e) {
            }
        }

        // A Baidu network fix (161) turns off reverse geocoding on the listener itself, so later
        // requests with the same listener skip it too, and the listener receives GlobalInfo's
        // record instead.
        if (location.getLocType() == 161 && listener != null) {
            listener.setRegeLocationInfo(false);
        }

        // Converts bd09ll to AMap coordinates; point[0] is latitude and point[1] is longitude.
        double[] point = LocationPointUtil.getAmapLocationFormBD(location.getLatitude(), location.getLongitude());
        onLocationSussess(timeMills, point[0], point[1], listener);
    }

    public void onLocationSussess(AMapLocation amapLocation, MyAppLocationListener listener) {
        LocationInfoUtil.setGPSInfo(amapLocation);

        long timeMills = amapLocation.getTime();

        // The same rule as for Baidu: a provider name containing "lbs" turns off reverse geocoding
        // on the listener.
        if (!TextUtils.isEmpty(amapLocation.getProvider()) && amapLocation.getProvider().contains("lbs") && listener != null) {
            listener.setRegeLocationInfo(false);
        }

        onLocationSussess(timeMills, amapLocation.getLatitude(), amapLocation.getLongitude(), listener);
    }

    /**
     * lan is the latitude. The raw coordinates always arrive first; the detailed record follows
     * later from the geocoder or at once from GlobalInfo. The timer is stopped even when no
     * listener is given.
     */
    public void onLocationSussess(long timeMills, double lan, double lon, MyAppLocationListener listener) {
        if (listener != null) {
            listener.onLocation(timeMills, lan, lon);

            if (listener.isRegeLocationInfo()) {
                getLocationInfo(lan, lon, listener);
            }
            else {
                listener.onLocation(GlobalInfo.getInstance().getGpsInfo());
            }
        }
        timer.cancel();
    }

    /**
     * 定位失败，返回上次定位信息
     */
    public void onLocationedFaild(MyAppLocationListener listener) {
        // getLastKnowLocation may start a silent locate, which replaces the stored listener and
        // restarts the timer; the cancel below then stops that timer as well.
        double[] locs = getLastKnowLocation();
        if (listener != null) {
            // A timestamp of -1 marks a fallback position; it is 0,0 when no source holds a valid
            // point inside China.
            listener.onLocation(-1, locs[0], locs[1]);
        }
        timer.cancel();
    }

    /**
     * 通过laltlon 读取详细位置信息
     */
    private void getLocationInfo(double latitude, double longitude, final MyAppLocationListener listener) {
        // The point is already in AMap coordinates, matching the "autonavi" type GDGeoManager
        // uses.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        GDGeoManager.getInstance().reverseGeocode(latLonPoint, new GDGeoManagerListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult transResult, int rCode) {
                // Only a code of 0 with a non-empty formatted address leads to a callback;
                // otherwise the listener gets nothing beyond the raw coordinates.
                if (rCode == 0) {
                    if (transResult != null) {
                        RegeocodeAddress regeLoc = transResult.getRegeocodeAddress();
                        if (regeLoc != null && !TextUtils.isEmpty(regeLoc.getFormatAddress())) {
                            DbGPSInfo info = LocationInfoUtil.getGPSInfo(transResult);
                            // The geocoded record is stored before the listener sees it.
                            LocationInfoUtil.setGPSInfo(info);
                            if (listener != null) {
                                listener.onLocation(info);
                            }
                        }
                    }
                }
            }

            @Override
            public void onGeocodeStart() {
            }
        });

    }

    public double[] getLastKnowLocation() {
        // Stays 0,0 when no source yields a point that passes the China bounds check.
        double[] loc = new double[] { 0, 0 };
        BDLocationManager bdLoc = BDLocationManager.getInstance();
        BDLocation locBD = bdLoc.getLastKnowLocation();
        if (locBD != null && LocationPointUtil.isChinaLonLant(locBD.getLatitude(), locBD.getLongitude())) {
            // A Baidu fix is converted; an AMap fix or the GlobalInfo record is used unchanged.
            loc = LocationPointUtil.getAmapLocationFormBD(locBD.getLatitude(), locBD.getLongitude());
        }
        else {
            GDLocationManager amapLoc = GDLocationManager.getInstance();
            AMapLocation locGD = amapLoc.getLastKnowLocation();
            if (locGD != null && LocationPointUtil.isChinaLonLant(locGD.getLatitude(), locGD.getLongitude())) {
                loc = new double[] { locGD.getLatitude(), locGD.getLongitude() };
            }
            else {
                // 当前 gps信息为空 | 坐标无效，重新定位
                DbGPSInfo gps = GlobalInfo.getInstance().getGpsInfo();
                if (gps != null && LocationPointUtil.isChinaLonLant(gps.getLatitude(), gps.getLongitude())) {
                    loc = new double[] { gps.getLatitude(), gps.getLongitude() };
                }
                else {
                    // The silent locate only refreshes stored data later; this call still returns
                    // 0,0.
                    startLocation(true);
                }

            }
        }
        return loc;
    }

    /**
     * Builds an 8 s countdown with 1 s ticks that do nothing; when it ends it reports failure to
     * the listener stored at that moment, or does nothing when none is stored.
     */
    private void getTimerLocation() {
        // 定位超时取消
        timer = new CountDownTimer(this.timeOutCacelLocation, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (MyAppLocation.this.locationListener != null) {
                    onLocationedFaild(MyAppLocation.this.locationListener);
                }
            }
        };
    }

    /**
     * No-op listener for silent locates; its results only refresh stored GPS data.
     */
    protected class MyDefaultAppLocationInfoListener extends MyAppLocationListener {

        @Override
        public void onLocation(long timestamp, double lan, double lon) {
        }

        @Override
        public void onLocation(DbGPSInfo gpsInfo) {
        }
    }
}
