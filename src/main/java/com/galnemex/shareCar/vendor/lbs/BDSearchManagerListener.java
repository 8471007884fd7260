package com.galnemex.shareCar.vendor.lbs;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSuggestionResult;

/**
 * 地图检索接口
 */
public interface BDSearchManagerListener {
	
	//--- 正向检索 --- 响应---> 点位
	public void onGetPointResult(MKAddrInfo addrInfo, int error);
	
	//--- 反向检索 --- 响应---> 地址
	public void onGetAddrResult(MKAddrInfo addrInfo, int error);
	
	//--- 建议  获取地址   返回联想词组结果
	public void onGetSuggestionResult(MKSuggestionResult suggestionResult, int error);
	
	//poi检索结果回调
	public void onGetPoiResult(MKPoiResult result, int type, int iError);
	
	/**
	 * 驾乘路线检索结果回调
	 */
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);
	
}
