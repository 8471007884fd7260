// Stand-in for the AMap search SDK's RouteSearch: a driving route is worked out from its two
// points (great-circle distance times a road factor, at an average city speed), delivered on the
// main looper. Bus and walk routes are never asked for.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.List;

public class RouteSearch {
    /** Average driving speed, 30 km/h. */
    private static final double METRES_PER_SECOND = 30 / 3.6;
    /** Result code for a query without both points (0 is success). */
    private static final int BAD_QUERY = 1;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /** mode, pass points, avoid areas and avoid road are not used by the stand-in. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                LatLonPoint a = query.fromAndTo == null ? null : query.fromAndTo.from;
                LatLonPoint b = query.fromAndTo == null ? null : query.fromAndTo.to;
                if (a == null || b == null) {
                    listener.onDriveRouteSearched(null, BAD_QUERY);
                    return;
                }
                double metres = Places.ROAD_FACTOR * Places.distance(a.getLatitude(), a.getLongitude(),
                        b.getLatitude(), b.getLongitude());
                listener.onDriveRouteSearched(new DriveRouteResult(
                        new DrivePath((float) metres, Math.round(metres / METRES_PER_SECOND))), 0);
            }
        });
    }
}
