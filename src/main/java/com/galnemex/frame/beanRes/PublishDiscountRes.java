/*
 * Reply listing coupons and coupon events; both getters return a new empty list when the field is
 * null, so callers can iterate without checks.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanMode.CouponEvent;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

public class PublishDiscountRes extends ResponseData {
	
	private ArrayList<Coupon> coupons;
	private ArrayList<CouponEvent> activityTopics;	// 活动话题
	
	public ArrayList<Coupon> getCoupons(){
		return coupons==null?new ArrayList<>():coupons;
	}
	public ArrayList<CouponEvent> getEvents() {
		return activityTopics==null?new ArrayList<>():activityTopics;
	}

}
