/*
 * Maps district kinds to the one-character code strings 2, 3 and 4, which getType returns.
 */
package com.galnemex.frame.types;

/**
 * 行政区类型，对应type_code的第三位：2区县，3县级市，4自治州
 */
public enum AreaDistrictType {
	COUNTY("2"), COUNTYLEVEL("3"), SPECIAL("4");

	private String type;

	private AreaDistrictType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
