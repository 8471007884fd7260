/*
 * Maps the two login identities to codes: passenger 0, car owner 1.
 */
package com.galnemex.frame.types;

/**
 * 登录身份：乘客或车主
 */
public enum IdentityType {
	eIdentityTypePassenger(0), eIdentityTypeCarOwner(1);

	private int value;

	private IdentityType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
