/*
 * While a gesture is in progress on the map, asks the ancestors not to intercept touches, and
 * lifts that request on UP or CANCEL, so an enclosing scroll container cannot take over map drags.
 */
package com.galnemex.shareCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;

/**
 * 放在可滚动容器里的地图：触摸地图时不让父容器拦截，地图才能拖动
 */
public class ScrollMapView extends MapView {

    public ScrollMapView(Context context) {
        super(context);
    }

    public ScrollMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                    && ev.getAction() != MotionEvent.ACTION_CANCEL);
        }
        // The map still receives every event; only the ancestors' interception changes.
        return super.dispatchTouchEvent(ev);
    }
}
