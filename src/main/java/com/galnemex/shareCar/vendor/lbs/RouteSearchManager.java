/*
 * Lazily created singleton wrapping one RouteSearch bound to the app context; searchDriveRoute
 * starts an asynchronous drive query, and only drive results are forwarded to the listener last
 * passed in. Bus and walk results are dropped.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.galnemex.frame.Frame;

public class RouteSearchManager {
  private RouteSearch routeSearch;
  private static RouteSearchManager instance = null;
  private RouteSearchManagerListener listener = null;

  private RouteSearchManager() {
    routeSearch = new RouteSearch(Frame.getInstance().getAppContext());
    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
      @Override
      public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
      }

      @Override
      public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (listener != null) {
          listener.onDriveRouteSearched(driveRouteResult, rCode);
        }
      }

      @Override
      public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
      }
    });
    
  }

  public void searchDriveRoute(LatLonPoint startPoint, LatLonPoint endPoint,
      RouteSearchManagerListener listener) {
    // The single listener field is replaced on each call, so when searches overlap every result
    // goes to the newest caller.
    this.listener = listener;
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
        0, null, null, "");
    routeSearch.calculateDriveRouteAsyn(query);
  }

  public static RouteSearchManager getInstance() {
    if (instance == null) {
      instance = new RouteSearchManager();
    }
    return instance;
  }

  /**
   * Detaches the listener and drops the instance, so the next getInstance builds a new
   * RouteSearch.
   */
  public static void destroy() {
    if (instance != null) {
      instance.listener = null;
      instance.routeSearch = null;
    }
    instance = null;
  }
}
