/*
 * Subclass of widget.ScrollMapView that adds nothing; both constructors pass their arguments
 * straight to the parent.
 */
package com.galnemex.shareCar.ui.commom.map;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 路线地图（fragment_map_route 的 bmapView）：同 widget.ScrollMapView
 */
public class ScrollMapView extends com.galnemex.shareCar.widget.ScrollMapView {

    public ScrollMapView(Context context) {
        super(context);
    }

    public ScrollMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
