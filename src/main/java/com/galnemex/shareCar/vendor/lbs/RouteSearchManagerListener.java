/*
 * Receives a drive route result and its result code from RouteSearchManager.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.amap.api.services.route.DriveRouteResult;

public interface RouteSearchManagerListener {
  public void onDriveRouteSearched(DriveRouteResult result, int rCode);
}
