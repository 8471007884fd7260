/*
 * Converts between decimal degrees and integer micro-degrees, builds a Baidu GeoPoint from a
 * longitude/latitude pair, and checks whether a pair lies inside a fixed longitude/latitude box.
 */
package com.galnemex.frame.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 功能描述 GPS坐标转换工具类
 *
 */
public class GPSUtils {
    /**
     * 将double精度30-50的坐标转成int
     * 30.23232*1E6=3.023232E7=30232320
     *
     * @param d double精度30-50的坐标
     * @return int精度8位的坐标
     */
    public static int getIntLanLon(Double d) {
        // The cast truncates toward zero, so 30.2323209 becomes 30232320. A null argument throws
        // on unboxing.
        return (int) (d * 1E6);
    }

    /**
     * 将int精度8位的坐标转成double精度30-50的坐标
     * 30232320/(10^6)=30.23232
     *
     * @param d int精度8位的坐标
     * @return double精度30-50的坐标
     */
    public static double getDoubleLanLong(int d) {
        return (double) (d / Math.pow(10,6));
    }

    /**
     * 经纬度转成百度地图的GeoPoint(微度)
     */
    public static GeoPoint getBaiduGeopoint(double lon, double lat) {
        // GeoPoint takes latitude first, so the arguments are swapped relative to this method's
        // (lon, lat) order.
        return new GeoPoint(getIntLanLon(lat), getIntLanLon(lon));
    }

    public static boolean isChinaLonLant(double lon, double lan) {
        // A zero on either axis returns false before the range checks.
        if (lon == 0 || lan == 0) {
            return false;
        }

        // Both bounds are inclusive, so 116.4 passes and 140 fails.
        if (lon < 73 || lon > 136) {
            return false;
        }

        if (lan < 3 || lan > 54) {
            return false;
        }

        return true;
    }
}
