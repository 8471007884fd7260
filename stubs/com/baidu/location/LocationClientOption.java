// Stand-in for the Baidu location SDK's LocationClientOption; only the coordinate type matters to the stand-in.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";

    public void setOpenGps(boolean open) {
    }

    public void setAddrType(String type) {
    }

    /** "bd09ll" gives Baidu coordinates; anything else gives GCJ-02. */
    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int millis) {
    }

    public void setTimeOut(int millis) {
    }
}
