/*
 * Reply carrying a route id; getRouteId turns a missing id into an empty string.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

public class RouteIdRes extends ResponseData {
	
	private String  pathId;  //路线Id

	public String getRouteId() {
		return pathId==null?"":pathId;
	}

	@Override
	public String toString() {
		return "RouteIdRes [pathId=" + pathId + "]";
	}
}
