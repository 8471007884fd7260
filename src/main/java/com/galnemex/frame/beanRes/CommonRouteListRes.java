/*
 * Response carrying two CommonRoute lists, route entries from paths and address entries from
 * addrs; both getters return a new empty list when the field is missing.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

public class CommonRouteListRes extends ResponseData{
	private ArrayList<CommonRoute> paths;
	private ArrayList<CommonRoute> addrs;
	
	public ArrayList<CommonRoute> getCommonRoutes() {
		return paths == null ? new ArrayList<>() : paths;
	}

	public ArrayList<CommonRoute> getCommonAddrs() {
		return addrs == null ? new ArrayList<>() : addrs;
	}
	
}
