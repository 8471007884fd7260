/*
 * Four constants with no code field; eNone comes after the three listed kinds.
 */
package com.galnemex.frame.beanType;

/**
 * 优惠活动类型：满减、限时折扣、返现
 */
public enum CouponEventType {
	eManXJianY, eXZhe, eXYuanPin, eNone
}
