// Stand-in for the AMap search SDK's bus route result (never produced).
package com.amap.api.services.route;

public class BusRouteResult {
}
