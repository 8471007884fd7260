/*
 * Ordinals 0 to 3 match the listed codes, and eNone takes ordinal 4.
 */
package com.galnemex.frame.beanType;

/**
 * 线路状态：0已删除，1可抢，2已过期，3已被抢
 */
public enum PathStatus {
	eHasBeDeleted, eCanGraber, eTimeOut, eHasGrabed, eNone
}
