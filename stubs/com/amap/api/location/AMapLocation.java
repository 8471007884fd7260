// Stand-in for the AMap location SDK (1.x) fix: an android Location with address fields.
package com.amap.api.location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends android.location.Location {
    String province = "", city = "", cityCode = "", district = "", address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() {
        // A fresh holder each call, whereas the SDK returns the fix's stored error.
        return new AMapLocException();
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
