/*
 * Maps order states to the codes 1, 2, 3, 5 and 6; no constant has code 4.
 */
package com.galnemex.frame.types;

/**
 * 订单状态：1未确认，2已确认，3被拒绝，5已过期，6已被抢
 */
public enum OrderStatus {
	eStatusUnConfirmed(1), eStatusConfirmed(2), eStatusefused(3), eStatuseTimeOut(5), eStatuseRided(6);

	private int value;

	private OrderStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
