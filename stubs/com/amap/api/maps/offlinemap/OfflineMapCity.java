// Stand-in for the AMap 3D map SDK's offline map city: its name and download progress.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    final String city;
    int completeCode;

    OfflineMapCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /** Percent downloaded, 0 to 100. */
    public int getcompleteCode() {
        return completeCode;
    }
}
