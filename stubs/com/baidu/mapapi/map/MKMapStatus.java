// Stand-in for the Baidu map SDK (v2) map status: zoom, rotation, tilt and centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKMapStatus {
    public float zoom;
    public int rotate, overlooking;
    public GeoPoint targetGeo;
    public Point targetScreen;

    public MKMapStatus() {
    }

    public MKMapStatus(float zoom, int rotate, int overlooking, GeoPoint targetGeo, Point targetScreen) {
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlooking = overlooking;
        this.targetGeo = targetGeo;
        this.targetScreen = targetScreen;
    }
}
