/*
 * Maps location sources to the codes 1, 2 and 3, which getValue returns.
 */
package com.galnemex.frame.types;

/**
 * 地图源：1百度，2高德，3系统定位
 */
public enum MapType {
	eBaiDuMap(1), eGaoDeMap(2), eAndServer(3);

	private int value;

	private MapType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
