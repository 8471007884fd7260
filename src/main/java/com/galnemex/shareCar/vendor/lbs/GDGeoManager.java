/*
 * Turns a coordinate into an address through an AMap GeocodeSearch held by a lazily created
 * singleton. reverseGeocode stores the caller's listener in one shared field, calls its
 * onGeocodeStart, then sends an asynchronous query. The SDK callback forwards the result to
 * whichever listener is stored when it arrives, so a second call before the first answer redirects
 * both answers to the newer listener. Forward-geocode results are ignored. destroy clears the
 * singleton, so the next getInstance builds a new search object.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galnemex.frame.Frame;

/**
 * 高德地理位置服务封装,根据经纬度逆地理编码
 */
public class GDGeoManager {
    /**
     * Created on the first getInstance call and reset to null by destroy.
     */
    private static GDGeoManager instance = null;

    /**
     * Replaced on every reverseGeocode call; the SDK callback reads it only when a result arrives.
     */
    private GDGeoManagerListener listener = null;
    private GeocodeSearch geocoderSearch;

    public static GDGeoManager getInstance() {
        if (instance == null) {
            instance = new GDGeoManager();
        }

        return instance;
    }

    private GDGeoManager() {
        geocoderSearch = new GeocodeSearch(Frame.getInstance().getAppContext());
        // Only reverse-geocode results are forwarded, and only while a listener is set.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (GDGeoManager.this.listener != null) {
                    GDGeoManager.this.listener.onRegeocodeSearched(regeocodeResult, rCode);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

    }

    /**
     * A reference kept from before this call has a null geocoderSearch, so callers must fetch a
     * new instance through getInstance.
     */
    public static void destroy() {
        if (instance != null) {
            instance.listener = null;
            instance.geocoderSearch = null;
        }

        instance = null;
    }

    public void reverseGeocode(LatLonPoint latLonPoint, GDGeoManagerListener listener) {
        // A null point returns before the listener is stored, so that caller gets neither
        // onGeocodeStart nor a result.
        if (latLonPoint == null) {
            return;
        }

        this.listener = listener;
        if (listener != null) {
            listener.onGeocodeStart();
        }

        // Searches within 200 metres of the point, reading the point as an AMap ("autonavi")
        // coordinate.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

}
