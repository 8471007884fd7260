package com.galnemex.frame.types;

/*
 * 用户性别设置
 */
public enum Sex {
	// 枚举值女0,男1
	Female, // 女
	/**
	 * Declaration order matters: Female 0 and Male 1 come only from ordinal().
	 */
	Male // 男
}
