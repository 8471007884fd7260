/*
 * Response with a coupon count and two coupon lists, coupons and couponsExp, whose getters return
 * a new empty list when missing.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class CouponListRes extends ResponseData {

	private Integer count;
	private List<Coupon> coupons;
	private List<Coupon> couponsExp;
	
	public Integer getCount() {
		// A missing count reads as 20, not 0.
		return count == null ? 20 : count;
	}
	public List<Coupon> getCoupons() {
		return coupons == null ? new ArrayList<>() : coupons;
	}
	public List<Coupon> getCouponsExp() {
		return couponsExp == null ? new ArrayList<>() : couponsExp;
	}
	

}
