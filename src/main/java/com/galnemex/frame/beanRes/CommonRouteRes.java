/*
 * Response carrying one CommonRoute list; unlike CommonRouteListRes, getCommonRoutes returns the
 * field as is, so it can be null.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

public class CommonRouteRes extends ResponseData{
	private ArrayList<CommonRoute> paths;

	public ArrayList<CommonRoute> getCommonRoutes() {
		return paths ;
	}
	@Override
	public String toString() {
		return "CommonRountRes [paths=" + paths + "]";
	}
	
}
