/*
 * Response that carries both the fields of a single coupon and a coupons list; only the title and
 * the list have null fallbacks, so the id, amount and both times can be null.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

//优惠券列表
public class CouponRes extends ResponseData{
	private String couponId;
	private String title;
	private Long amount;
	private Long startTime;
	private Long expireTime;
	private ArrayList<Coupon> coupons;
	
	public String getCouponId() {
		return couponId;
	}
	public String getTitle() {
		return title == null ? "" : title;
	}
	public Long getAmount() {
		return amount;
	} 
	public Long getStartTime() {
		return startTime;
	}
	public Long getExpireTime() {
		return expireTime;
	}
	public ArrayList<Coupon> getCoupons() {
		return coupons == null ? new ArrayList<>() : coupons;
	}

}
