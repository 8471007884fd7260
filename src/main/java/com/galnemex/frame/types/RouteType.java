/*
 * Maps route kinds to shareType codes: 1 single trip, 2 long distance, 3 commute.
 */
package com.galnemex.frame.types;

/**
 * 订单线路类型(shareType)：1单次，2长途，3上下班
 */
public enum RouteType {
	eRouteOnlyOne(1), eRouteLong(2), eRouteWork(3);

	private int value;

	private RouteType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
