// Stand-in for the Baidu map SDK (v2) MKSearch: the same working replacement as the AMap search
// stand-ins, over the same place list (com.amap.api.services.core.Places). Points are BD-09
// micro-degrees; results come on the main looper, error 0 on success.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * Answers geocode, reverse-geocode, suggestion, POI and driving searches from the local place list
 * in Places, not from Baidu's online services as the SDK does. Each call posts its answer to the
 * main looper and returns 0 at once; an error of 0 means found.
 */
public class MKSearch {
    /** Error code when nothing matches. */
    private static final int NOT_FOUND = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public void destory() {
        listener = null;
    }

    /** Answers the address of the nearest known place (within 50 km). */
    public int reverseGeocode(final GeoPoint pt) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                double[] g = Places.baidu(pt.getLatitudeE6() / 1e6, pt.getLongitudeE6() / 1e6, false);
                Places.Place p = Places.nearest(g[0], g[1], 50000);
                if (listener != null) {
                    listener.onGetAddrResult(p == null ? null : new MKAddrInfo(1, pt, p.address()), p == null ? NOT_FOUND : 0);
                }
            }
        });
        return 0;
    }

    /** The first known place in the city whose name or address contains addr. */
    public int geocode(String addr, String city) {
        final Places.Place p = first(addr, city);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetAddrResult(p == null ? null : new MKAddrInfo(0, point(p), p.address()), p == null ? NOT_FOUND : 0);
                }
            }
        });
        return 0;
    }

    public int suggestionSearch(String key, String city) {
        final boolean found = first(key, city) != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(found ? new MKSuggestionResult() : null, found ? 0 : NOT_FOUND);
            }
        });
        return 0;
    }

    public int poiSearchInCity(String city, String key) {
        final boolean found = first(key, city) != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(found ? new MKPoiResult() : null, 0, found ? 0 : NOT_FOUND);
            }
        });
        return 0;
    }

    /** An end is its point, or else the known place its name finds in its city. */
    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKPlanNode a = locate(start, startCity), b = locate(end, endCity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (a == null || b == null) {
                    listener.onGetDrivingRouteResult(null, MKEvent.ERROR_ROUTE_ADDR);
                    return;
                }
                double[] ga = Places.baidu(a.pt.getLatitudeE6() / 1e6, a.pt.getLongitudeE6() / 1e6, false);
                double[] gb = Places.baidu(b.pt.getLatitudeE6() / 1e6, b.pt.getLongitudeE6() / 1e6, false);
                // The route is a single straight segment whose length is the straight-line
                // distance scaled by Places.ROAD_FACTOR, whereas the SDK plans a road route.
                int metres = (int) Math.round(Places.ROAD_FACTOR * Places.distance(ga[0], ga[1], gb[0], gb[1]));
                listener.onGetDrivingRouteResult(new MKDrivingRouteResult(a, b, new MKRoutePlan(new MKRoute(a.pt, b.pt, metres))), 0);
            }
        });
        return 0;
    }

    private static MKPlanNode locate(MKPlanNode node, String city) {
        Places.Place p = node == null || node.pt != null ? null : first(node.name, city);
        if (node == null || (node.pt == null && p == null)) return null;
        MKPlanNode n = new MKPlanNode();
        n.name = node.name;
        n.pt = node.pt != null ? node.pt : point(p);
        return n;
    }

    private static Places.Place first(String key, String city) {
        List<Places.Place> found = Places.search(key, city);
        return found.isEmpty() ? null : found.get(0);
    }

    private static GeoPoint point(Places.Place p) {
        double[] b = Places.baidu(p.lat, p.lng, true);
        return new GeoPoint((int) (b[0] * 1e6), (int) (b[1] * 1e6));
    }
}
