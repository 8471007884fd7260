// Stand-in for the Baidu map SDK (v2) MyLocationOverlay: keeps the location it would show.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }
}
