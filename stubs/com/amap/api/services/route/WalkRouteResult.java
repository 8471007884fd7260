// Stand-in for the AMap search SDK's walking route result (never produced).
package com.amap.api.services.route;

public class WalkRouteResult {
}
