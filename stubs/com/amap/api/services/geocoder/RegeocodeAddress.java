// Stand-in for the AMap search SDK's reverse-geocoded address, taken from a place of the stand-in's list.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final Places.Place place;
    private final boolean atPlace;

    RegeocodeAddress(Places.Place place, boolean atPlace) {
        this.place = place;
        this.atPlace = atPlace;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    /** e.g. 北京市东城区东华门街道王府井大街255号王府井百货大楼 (the place name only when the point is at it). */
    public String getFormatAddress() {
        return place.address() + (atPlace ? place.name : "");
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place);
    }
}
