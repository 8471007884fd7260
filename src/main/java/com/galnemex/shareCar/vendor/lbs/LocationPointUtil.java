/*
 * Converts between the map SDK's coordinate types and the Baidu-style point types, either by
 * rewrapping latitude and longitude or by calling the conversion helpers in the location utils
 * package.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.BaiDuPoint;

public class LocationPointUtil {
    /**
     * Treats the point in polar form, perturbs its radius and angle with small sine and cosine
     * terms of the other coordinate, then adds fixed offsets to longitude and latitude; null input
     * gives null.
     */
    public static BaiDuPoint getBaiDuPoint(LatLng point) {
        if (point == null) {
            return null;
        }
        double x_pi = 52.35987755982988;
        double x = point.longitude;
        double y = point.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new BaiDuPoint(bd_lat, bd_lon);
    }

    public static LatLng getLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint getLatLonPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /** 高德坐标 -> 百度坐标（微度） */
    public static GeoPoint getLocation(LatLonPoint point) {
        // bd[0] is used as latitude and bd[1] as longitude; scaling by 1E6 and casting truncates,
        // e.g. 39.9876543 becomes 39987654.
        double[] bd = com.galnemex.shareCar.vendor.location.utils.LocationPointUtil
                .getBDLocationFormAmap(point.getLatitude(), point.getLongitude());
        return new GeoPoint((int) (bd[0] * 1E6), (int) (bd[1] * 1E6));
    }

    /** 百度坐标（微度） -> 高德坐标 */
    public static LatLonPoint getLocation(GeoPoint point) {
        // Microdegrees are divided back into degrees before converting; e.g. 39987654 becomes
        // 39.987654.
        double[] amap = com.galnemex.shareCar.vendor.location.utils.LocationPointUtil
                .getAmapLocationFormBD(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
        return new LatLonPoint(amap[0], amap[1]);
    }

    /** 把 GPS 信息中的高德坐标换成百度坐标（旧接口使用百度坐标） */
    public static DbGPSInfo resetGdGPS(DbGPSInfo gpsInfo) {
        // Overwrites the given object's latitude and longitude in place and returns that same
        // object.
        double[] bd = com.galnemex.shareCar.vendor.location.utils.LocationPointUtil
                .getBDLocationFormAmap(gpsInfo.getLatitude(), gpsInfo.getLongitude());
        gpsInfo.setLatitude(bd[0]);
        gpsInfo.setLongitude(bd[1]);
        return gpsInfo;
    }

}
