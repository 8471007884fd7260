// Stand-in for the AMap 3D map SDK's camera change: bounds to show and/or a zoom step.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final LatLngBounds bounds;
    final float zoomBy;

    CameraUpdate(LatLngBounds bounds, float zoomBy) {
        this.bounds = bounds;
        this.zoomBy = zoomBy;
    }
}
