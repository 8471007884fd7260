/*
 * Callbacks from GDLocationManager: one for an error-free fix, one carrying a failed fix's error.
 */
package com.galnemex.shareCar.vendor.lbs.gd;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.core.AMapLocException;

public interface GDLocationManagerListener {
  public void onReceiveLocation(AMapLocation location);

  public void onLocationFail(AMapLocException exception);
}
