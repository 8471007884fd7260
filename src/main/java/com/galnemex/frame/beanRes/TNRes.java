/*
 * Read-only payment order reply built on ResponseData: it has getters only, with one group of
 * fields per payment channel plus red-envelope share data.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

/**
 * 支付下单结果：支付宝订单串、微信预支付参数、银联流水号(TN)及分享红包
 */
public class TNRes extends ResponseData {

	private String zhifubaoOd;
	/**
	 * appId through sign are the fields of a WeChat pay request and are read together.
	 */
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;
	private String unionTNNum;
	/**
	 * redAmount is a boxed Long, so it can be null and must be checked before unboxing.
	 */
	private Long redAmount;
	private String redContent;
	private String redUrl;

	public String getZhifubaoOd() {
		return zhifubaoOd;
	}

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}

	public String getUnionTNNum() {
		return unionTNNum;
	}

	public Long getRedAmount() {
		return redAmount;
	}

	public String getRedContent() {
		return redContent;
	}

	public String getRedUrl() {
		return redUrl;
	}
}
