// Stand-in for the AMap search SDK's POI detail result (never produced: no caller asks for details).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
