// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding answered from the stand-in's
// place list (com.amap.api.services.core.Places), delivered on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    /** Result code when no known place lies within 50 km (0 is success). */
    private static final int NO_PLACE = 1;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers the nearest known place's address; its name is added when it lies within the query radius. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                double lat = query.getPoint().getLatitude(), lng = query.getPoint().getLongitude();
                Places.Place p = Places.nearest(lat, lng, 50000);
                if (listener == null) return;
                if (p == null) listener.onRegeocodeSearched(null, NO_PLACE);
                else listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(p,
                        Places.distance(lat, lng, p.lat, p.lng) <= query.radius)), 0);
            }
        });
    }
}
