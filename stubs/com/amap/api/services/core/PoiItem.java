// Stand-in for the AMap search SDK's PoiItem: one place of the stand-in's place list.
package com.amap.api.services.core;

public class PoiItem {
    private final Places.Place place;

    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    /** The street address, as the SDK's snippet. */
    public String getSnippet() {
        return place.street + place.number + (place.number.isEmpty() ? "" : "号");
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }

    public String getAdCode() {
        return place.adCode;
    }

    public String getCityName() {
        return place.city;
    }
}
