/*
 * getValue gives the pathType code; eTypeAll is 0 and eTypeLongRoute is 3, following declaration
 * order.
 */
package com.galnemex.frame.beanType;

/**
 * 常用路线类型(pathType)：0全部，1上下班路线，2常用地址，3长途线路
 */
public enum RouteType {
	eTypeAll(0), eTypeRoute(1), eTypeAddr(2), eTypeLongRoute(3);

	private int value;

	private RouteType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
