// Stand-in for the AMap search SDK's street and house number of a reverse-geocoded address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class StreetNumber {
    private final Places.Place place;

    StreetNumber(Places.Place place) {
        this.place = place;
    }

    public String getStreet() {
        return place.street;
    }

    /** The house number without 号 ("" when there is none). */
    public String getNumber() {
        return place.number;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }
}
