/*
 * Maps route states to codes: 1 normal, 2 taken, 3 expired.
 */
package com.galnemex.frame.types;

/**
 * 线路状态：1正常，2已被抢，3已失效；值也是R.array.RouteStatus的下标
 */
public enum RouteStatus {
	eRouteNormal(1), eRouteRide(2), eRouteUneffect(3);

	private int value;

	private RouteStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
