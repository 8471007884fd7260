/*
 * Callbacks for a reverse-geocode caller: one when the request is sent, then the SDK result and
 * its code.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.amap.api.services.geocoder.RegeocodeResult;

public interface GDGeoManagerListener {

    public void onGeocodeStart();

    public void onRegeocodeSearched(RegeocodeResult transResult, int rCode);
}
