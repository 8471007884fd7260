// Stand-in for the Baidu map SDK (v2) MapView: an empty FrameLayout that draws no map; it keeps
// its overlays and, through its MapController, centre, zoom and status.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    MKMapViewListener listener;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public float getZoomLevel() {
        return controller.zoom;
    }

    public int getMinZoomLevel() {
        return MapController.MIN_ZOOM;
    }

    public int getMaxZoomLevel() {
        return MapController.MAX_ZOOM;
    }

    public GeoPoint getMapCenter() {
        return controller.center;
    }

    public MKMapStatus getMapStatus() {
        return new MKMapStatus(controller.zoom, controller.rotate, controller.overlooking, controller.center,
                getCenterPixel());
    }

    public Point getCenterPixel() {
        return new Point(getWidth() / 2, getHeight() / 2);
    }

    /** The listener is kept; a map that never loads or moves by itself has nothing to report. */
    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.listener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void destroy() {
        overlays.clear();
    }
}
