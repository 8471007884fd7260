// Stand-in for the Baidu map SDK (v2) search result MKTransitRouteResult (never produced).
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
