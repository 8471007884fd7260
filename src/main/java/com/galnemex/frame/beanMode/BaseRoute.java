/*
 * Holds route endpoint data: departure and destination coordinates, addresses, districts and
 * cities, plus a path id, type and status. Getters turn null numbers into 0 and null cities or ids
 * into "". The integer pathStatus is mapped both to a PathStatus value and to a label from a
 * resource string array. Each instance loads that array during construction through
 * Frame.getInstance(), so creating any BaseRoute, including the placeholders from
 * BaseBriefOrder.getRouteInfo, depends on the frame's app context being available.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.Frame;
import com.galnemex.frame.R;
import com.galnemex.frame.beanType.PathStatus;
import com.galnemex.frame.model.Base;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

public class BaseRoute extends Base {

	/**
	 * 出发日期日期
	 */
	private Long departTime;
	
	/**
	 * 经度
	 */
	private Double departLon;
	
	/**
	 * 维度
	 */
	private Double departLat;
	
	/**
	 * 出发地址
	 */
	private String departAddr;
	
	private String departDistrict;
	
	/**
	 * 北京市
	 */
	private String departCity;
	
	/**
	 * 经度
	 */
	private Double destLon;

	/**
	 * 维度
	 */
	private Double destLat;
	
	private String destAddr;
	
	private String destDistrict;
	

	private String destCity;
	
	/**
	 * 上下班公共的路线ID
	 */
	private String pathId;
	
	/**
	 * Read through FrameHelp.integerToInt in getRouteType.
	 */
	private Integer pathType;
	
	/**
	 * Codes 0 to 3 are mapped in getRoutePathStatus; null reads as -1.
	 */
	private Integer pathStatus;
	
	private String orderNo;
	
	
	/**
	 * This initializer runs for every instance before the constructor body, and getUIPathStatus
	 * indexes the array by pathStatus.
	 */
	String[] s = Frame.getInstance().getAppContext().getResources().getStringArray(R.array.path_status);
	
	public String getPathId(){
		return pathId ==null?"": pathId;
	}
	
	public int getRouteType() {
		return FrameHelp.integerToInt(pathType);
	}

	public void setDepartTime(Long departTime) {
		this.departTime = departTime;
	}

	/**
	 * Returns 0 when unset; getUIDepartTime and getUIDepartTimeNear3Day format this value.
	 */
	public long getDepartTime() {
		return departTime ==null?0L:departTime;
	}
	
	public String getUIDepartTime(){
		return new DateTime(getDepartTime()).getStringDateWeek("MM月dd日  HH:mm");
	}
	
	public String getUIDepartTimeNear3Day(){
		return DateTime.getTimeNear3Day(getDepartTime());
	}
	
	public double getDepartLon() {
		return departLon ==null?0:departLon;
	}

	public double getDepartLat() {
		return departLat ==null?0:departLat;
	}

	

	/**
	 * The address and district getters return the stored value, possibly null, unlike the city
	 * getters, which fall back to "".
	 */
	public String getDepartAddr() {
		return departAddr;
	}

	public String getDepartDistrict() {
		return departDistrict;
	}

	public String getDepartCity() {
		return departCity ==null?"":departCity;
	}


	public double getDestLon() {
		return destLon ==null?0:destLon;
	}

	public double getDestLat() {
		return destLat ==null?0:destLat;
	}
	
	public String getDestAddr() {
		return destAddr;
	}

	public String getDestDistrict() {
		return destDistrict;
	}

	public String getDestCity() {
		return destCity == null?"":destCity;
	}


	/**
	 * Writes pathId, which getPathId reads.
	 */
	public void setRouteId(String routeId) {
		this.pathId = routeId;
	}

	public void setPathType(int pathType) {
		this.pathType = pathType;
	}

	public void setDepartLon(double departLon) {
		this.departLon = departLon;
	}

	public void setDepartLat(double departLat) {
		this.departLat = departLat;
	}

	public void setDepartAddr(String departAddr) {
		this.departAddr = departAddr;
	}

	public void setDepartDistrict(String departDistrict) {
		this.departDistrict = departDistrict;
	}

	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}

	public void setDestLon(double destLon) {
		this.destLon = destLon;
	}

	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}

	public void setDestAddr(String destAddr) {
		this.destAddr = destAddr;
	}

	public void setDestDistrict(String destDistrict) {
		this.destDistrict = destDistrict;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public Integer getPathStatus() {
		return  pathStatus == null ?-1:pathStatus;
	}
	
	/**
	 * A null status becomes -1, which falls to the default branch and leaves eNone; codes above 3
	 * do the same.
	 */
	public PathStatus getRoutePathStatus(){
		PathStatus status = PathStatus.eNone;
		switch (getPathStatus()) {
		case 0:
			status = PathStatus.eHasBeDeleted;
			break;
		case 1:
			status = PathStatus.eCanGraber;
			break;
		case 2:
			status = PathStatus.eTimeOut;
			break;
		case 3:
			status = PathStatus.eHasGrabed;
			break;

		default:
			break;
		}
		
		return status;
	}
	
	public String getUIPathStatus(){
		
		// The bounds check rejects -1 and codes past the array's end; for example, status 2 with a
		// four-entry array gives s[2], while status 7 gives "".
		return getPathStatus() >= 0 && s.length>getPathStatus() ? s[getPathStatus()]:"";
	}
}
