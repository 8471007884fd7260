// Stand-in for the Baidu map SDK (v2) geocode / reverse-geocode result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    /** 0: geocode (address to point), 1: reverse geocode (point to address). */
    public int type;
    public GeoPoint geoPt;
    public String strAddr;

    MKAddrInfo(int type, GeoPoint geoPt, String strAddr) {
        this.type = type;
        this.geoPt = geoPt;
        this.strAddr = strAddr;
    }
}
