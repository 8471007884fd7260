/*
 * Each constant stores its carerRole code; no constant carries 0, so the code 0 matches none of
 * them.
 */
package com.galnemex.frame.beanType;

/**
 * 车主角色(carerRole)：-1免费车主，1普通车主，2/3核心车主(线上/线下)
 */
public enum DriverRoleType {
	eTypeLowDriver(-1), eTypeGeneralDriver(1), eTypeCoreOnlineDriver(2), eTypeCoreOfflineDriver(3);

	private int value;

	private DriverRoleType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
