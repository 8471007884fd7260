/*
 * Callback through which BDLocationManager delivers one fix as a microdegree GeoPoint.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图定位监听
 */
public interface BDLocationManagerListener {
    
	public void onReceiveLocation(GeoPoint geoPoint);
	
}
