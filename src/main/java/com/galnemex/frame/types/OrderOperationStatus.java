/*
 * Maps quote states to the codes 1 to 6. Unlike OrderStatus, it includes 4 for a modified quote.
 */
package com.galnemex.frame.types;

/**
 * 报价状态：1正常，2已确认，3被拒绝，4已修改，5已过期，6已被抢
 */
public enum OrderOperationStatus {
	eStatuseNormal(1), eStatusConfirmed(2), eStatusefused(3), eStatuseModied(4), eStatuseOutTime(5), eStatuseRided(6);

	private int value;

	private OrderOperationStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
