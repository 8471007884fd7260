/*
 * Maps licence types to an index into a string array; C1 at 0 is the only constant.
 */
package com.galnemex.frame.types;

/**
 * 驾照类型，值为R.array.driving_license_type中的下标
 */
public enum DriverLicenseType {
	C1(0);

	private int value;

	private DriverLicenseType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
