/*
 * Base for location callbacks: the caller first gets raw coordinates and then, if
 * isRegeLocationInfo is true, a reverse-geocoded record, otherwise the stored GPS record.
 */
package com.galnemex.shareCar.vendor.location;

import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.types.MapType;

/**
 * 定位结果的回调
 */
public abstract class MyAppLocationListener {
    private MapType mapType;
    /**
     * MyAppLocation clears this for Baidu network fixes and AMap "lbs" fixes, which changes what
     * later requests with the same listener receive.
     */
    public boolean isRegeLocationInfo = false; // 是否需要定位名称地址

    /**
     * Read by MyAppLocation after the raw coordinates are reported, to pick geocoding or the
     * stored record.
     */
    public boolean isRegeLocationInfo() {
        return isRegeLocationInfo;
    }

    /**
     * Set to true by MyAppLocation for silent locates.
     */
    public void setRegeLocationInfo(boolean isRegeLocationInfo) {
        this.isRegeLocationInfo = isRegeLocationInfo;
    }

    public MapType getMapType() {
        return mapType;
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    /**
     * @Description: 定位数据监听回调
     */
    public abstract void onLocation(long timestamp, double lan, double lon);

    /**
     * @Description: 定位位置监听回调
     */
    public abstract void onLocation(DbGPSInfo gpsInfo);
}
