/*
 * Codes start at 1, not 0, so ordinal and value differ by one.
 */
package com.galnemex.frame.beanType;

/**
 * 性别：1男，2女
 */
public enum SexType {
	eMan(1), eWoman(2);

	private Integer value;

	private SexType(int value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
