// Stand-in for the Baidu location SDK's fix.
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    String city, cityCode, district, addrStr, time;
    /** 161: a network fix. */
    int locType = 161;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /**
     * Always 161 here; the real SDK returns other codes too, like 61 for GPS.
     */
    public int getLocType() {
        return locType;
    }
}
