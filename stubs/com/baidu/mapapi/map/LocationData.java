// Stand-in for the Baidu map SDK (v2) location data shown by MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude, longitude;
}
