/*
 * Each constant carries the integer code returned by getValue; eTypeSplit holds -1 for the
 * separator.
 */
package com.galnemex.frame.beanType;

/**
 * 优惠券类型，值与Coupon.getCouponType的代码一致：0可用，-1分隔，1不可用
 */
public enum CouponType {
	eTypeSplit(-1), eTypeCanUse(0), eTypeCanNotUse(1);

	private int value;

	private CouponType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
