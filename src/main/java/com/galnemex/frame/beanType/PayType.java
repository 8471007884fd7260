/*
 * Each union code is its single-channel code plus ten: Alipay 2 becomes 12, WeChat 3 becomes 13,
 * UnionPay 4 becomes 14.
 */
package com.galnemex.frame.beanType;

/**
 * 支付方式，getValue为发送给服务器的payType；Union为账户余额与第三方联合支付
 */
public enum PayType {
	ePayByOffLine(0), // 线下
	ePayByAccount(1), // 账户余额
	ePayByZhifubao(2), // 支付宝
	ePayByWeiXin(3), // 微信
	ePayByChinaUnionPay(4), // 银联
	ePayUnionByZhifubao(12),
	ePayUnionByWeiXin(13),
	ePayUnionByChinaUnionPay(14);

	private int value;

	private PayType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
