/*
 * Response type whose result field holds a RouteInfo, read through getResult.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.RouteInfo;

public class RouteInfoResData extends ResponseData{
	
	private RouteInfo result;

	public RouteInfo getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "RouteInfoResData{" +
				"result=" + result +
				'}';
	}

}
