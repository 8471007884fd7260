/*
 * Maps commute route filters to codes: -1 for all, 0 for one-off, 1 for recurring.
 */
package com.galnemex.frame.types;

/**
 * 上下班线路查询：-1全部，0单次，1周期
 */
public enum QueryPeriodic {
	ePeriodicAll(-1), ePeriodicNo(0), ePeriodicYes(1);

	private int value;

	private QueryPeriodic(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
