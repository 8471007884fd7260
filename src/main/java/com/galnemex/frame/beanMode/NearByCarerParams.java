/*
 * Carries the query for nearby drivers: a map rectangle given by its lower-left and upper-right
 * corners, the zoom, a search radius in metres, and the map source codes for the request and the
 * reply. Of the two constructors, only the four-corner one sets mapType. An object from the
 * no-argument constructor therefore keeps mapType and returnMapType at 0 until the setters are
 * called.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.types.MapType;

public class NearByCarerParams {
//	mapZoom 地图缩放级别 :15	
//	mapDistance:10000	司机距离当前定位点距离,单位:米	
//	lonL =116.390453871906	左下经度	
//	latL = 39.91421752494	左下纬度	
//	lonR = 116.447309336966	右上经度	
//	latR = 39.969176382587	右上纬度	
//	mapType = 2	地图源：1百度2高德
	/**地图换算比例尺级别*/
	private float mapZoom;// 地图缩放级别 
	/**司机距离当前定位点距离,单位:米*/
	private int mapDistance;// 10000	
	/**左下经度*/
	private double lonL;// 左下经度
	/**左下纬度*/
	private double latL;// 左下纬度
	/**右上经度*/
	private double lonR;// 右上经度
	/**右上纬度*/
	private double latR;// 右上纬度
	/**地图源：1百度 2高德*/
	private int mapType;// 地图源：1百度 2高德
	/**返回结果使用的地图源：1百度 2高德*/
	private int returnMapType;// 返回结果使用的地图源：1百度 2高德
	public NearByCarerParams() {
		super();
	}

	/**
	 * Parameter order is lonL, latL, lonR, latR, so each corner is passed longitude first.
	 */
	public NearByCarerParams(double lonL,double latL, double lonR,double latR) {
		super();
		this.latL = latL;
		this.lonL = lonL;
		this.latR = latR;
		this.lonR = lonR;
		//传参数据必须是高德地图类型
		mapType = MapType.eGaoDeMap.getValue();
	}

	/**地图控件 缩放等级*/
	public float getMapZoom() {
		return mapZoom;
	}

	/**地图控件 缩放等级*/
	public void setMapZoom(float mapZoom) {
		this.mapZoom = mapZoom;
	}

	public int getMapDistance() {
		// Zero means unset and reads as the 10000 m default; toString still prints the raw 0.
		if (mapDistance==0) {
			return getDefaultMapDistance();
		}
		return mapDistance;
	}

	/**获取地图司机可见距离 10000在默认*/
	public int getDefaultMapDistance() {
		return 10000;
	}
	/**司机距离当前定位点距离,这个值是按米设置*/
	public void setMapDistance(int mapDistance) {
		this.mapDistance = mapDistance;
	}

	public double getLonL() {
		return lonL;
	}

	public void setLonL(double lonL) {
		this.lonL = lonL;
	}

	public double getLatL() {
		return latL;
	}

	public void setLatL(double latL) {
		this.latL = latL;
	}

	public double getLonR() {
		return lonR;
	}

	public void setLonR(double lonR) {
		this.lonR = lonR;
	}

	public double getLatR() {
		return latR;
	}

	public void setLatR(double latR) {
		this.latR = latR;
	}

	public int getMapType() {
		return mapType;
	}
	/**地图源：1百度 2高德*/
	public void setMapType(int mapType) {
		// No check is made that the code is 1 or 2; the value is stored as given.
		this.mapType = mapType;
	}

	public int getReturnMapType() {
		return returnMapType;
	}
	/**
	 * 返回结果使用的地图源：1百度2高德
	 * */
	public void setReturnMapType(int returnMapType) {
		this.returnMapType = returnMapType;
	}

	@Override
	public String toString() {
		return "NearByCarerParams [mapZoom=" + mapZoom + ", mapDistance="
				+ mapDistance + ", lonL=" + lonL + ", latL=" + latL + ", lonR="
				+ lonR + ", latR=" + latR + ", mapType=" + mapType
				+ ", returnMapType=" + returnMapType + "]";
	}

}
