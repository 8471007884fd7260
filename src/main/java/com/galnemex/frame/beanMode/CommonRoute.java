/*
 * A route subtype that adds a departure time, a reminder index, placement fields and a routType
 * code. The boolean constructor sets the inherited path type rather than routType.
 */
package com.galnemex.frame.beanMode;

public class CommonRoute  extends RouteInfo{
	public CommonRoute(){
		
	}
	
	/**
	 * 出发时间
	 */
	private Long dpartTime;
	
	/**
	 * 出发时前一天晚上的提醒时间
	 */
	private int pushTime = -1;

	
	private boolean isTakePosition = false;
	
	/**
	 * Written by setIndexPosition and read by getIndexPostion.
	 */
	private int indexPostion;
	
	/**
	 * 1.常用路线
	 * 2.上下班路线
	 */
	private int routType;
	
	/**
	 * true sets path type 2 and false sets 1; routType is untouched and stays 0.
	 */
	public CommonRoute(boolean isCommonAddrs){
		setPathType(isCommonAddrs?2:1); 
	}
	
	public Long getDpartTime() {
		return dpartTime;
	}
 
	public void setDpartTime(Long dpartTime) {
		this.dpartTime = dpartTime;
	}
	 
	public int getPushTime() {
		return pushTime;
	}

	public void setPushTime(int temeIndex) {
		this.pushTime = temeIndex;
	}

	public boolean isTakePosition() {
		return isTakePosition;
	}

	public void setTakePosition(boolean isTakePosition) {
		this.isTakePosition = isTakePosition;
	}
	
	public void setIndexPosition(int i) {
		this.indexPostion = i;
	}
	
	public int getIndexPostion(){
		return indexPostion;
	}

	public int getRoutType() {
		return routType;
	}

	public void setRoutType(int routType) {
		this.routType = routType;
	}

	@Override
	public String toString() {
		// Prints only dpartTime, not the inherited route fields.
		return "CommonRoute [dpartTime=" + dpartTime + "]";
	}

}
