// Stand-in for the Baidu map SDK (v2) MapController: keeps centre, zoom, rotation and tilt.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    static final int MIN_ZOOM = 3, MAX_ZOOM = 19;
    GeoPoint center = new GeoPoint(39915000, 116404000);
    float zoom = 12;
    int rotate, overlooking;

    MapController() {
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint center) {
        this.center = center;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public void zoomIn() {
        setZoom(zoom + 1);
    }

    public void zoomOut() {
        setZoom(zoom - 1);
    }

    /** The zoom at which the span fills about one 256-pixel tile (360 degrees at zoom 0). */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        setZoom((float) Math.floor(Math.log(360e6 / Math.max(1, Math.max(latSpanE6, lonSpanE6))) / Math.log(2)));
    }

    /** A zoom of 0 or a null centre leaves that part unchanged. */
    public void setMapStatus(MKMapStatus status) {
        if (status.zoom > 0) setZoom(status.zoom);
        if (status.targetGeo != null) center = status.targetGeo;
        rotate = status.rotate;
        overlooking = status.overlooking;
    }

    public void setMapStatusWithAnimation(MKMapStatus status) {
        setMapStatus(status);
    }
}
