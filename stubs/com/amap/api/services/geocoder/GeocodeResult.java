// Stand-in for the AMap search SDK's forward-geocode result (no caller reads it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
