// Stand-in for the Baidu map SDK (v2) tapped map POI (never produced: nothing is drawn to tap).
package com.baidu.mapapi.map;

public class MapPoi {
}
