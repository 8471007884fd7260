/*
 * Maps message query filters to codes: 0 all, 1 system, 2 recommended routes.
 */
package com.galnemex.frame.types;

/**
 * 消息查询类型：0全部，1系统消息，2推荐线路
 */
public enum QueryMessageType {
	eTypeAll(0), eTypeSystem(1), eTypeRcommedRout(2);

	private int value;

	private QueryMessageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
