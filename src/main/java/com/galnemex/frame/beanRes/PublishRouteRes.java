/*
 * Reply to publishing a route, giving how many drivers matched; a missing count reads as 0.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

public class PublishRouteRes extends ResponseData{
	
	private Integer carerCount; // match driver count
	
	public int getMatchDriverCount() {
		return carerCount==null?0:carerCount;
	}

	@Override
	public String toString() {
		return "PublishRouteRes [carerCount=" + carerCount + "]";
	}
	
}
