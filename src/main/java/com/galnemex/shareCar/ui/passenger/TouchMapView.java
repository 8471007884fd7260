/*
 * Map view that hides a linked view while the user drags the map and shows it again when the
 * finger lifts. setLocationView links the view; until it is called, touches are only logged.
 */
package com.galnemex.shareCar.ui.passenger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.galnemex.frame.Logger;

class TouchMapView extends MapView {
    private View locationView;
    public TouchMapView(Context context) {
        super(context);
    }


    public TouchMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocationView(View view) {
        locationView = view;

    }

    /**
     * Each event is logged and then always passed on to MapView, so panning and zooming keep
     * working. ACTION_CANCEL leaves the view as it is, so a cancelled drag keeps it hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Logger.i("MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:// Action UP
                Logger.i("MotionEvent.ACTION_UP");
                if (locationView != null) {
                    locationView.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:// touch move
                Logger.i("MotionEvent.ACTION_MOVE");
                if (locationView != null) {
                    locationView.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL: //input is cancel
                Logger.i("MotionEvent.ACTION_CANCEL");
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
