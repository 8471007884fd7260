/*
 * Response carrying draw and coupon counts plus an Account; the getters report missing counts as 0
 * and a missing account as a new empty Account.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.netapi.ResponseData;

public class AccountRes extends ResponseData{
	private Integer drawCount;
	private Integer couponCount;
	private Account account;
	public Integer getDrawCount() {
		return drawCount == null ? 0 : drawCount;
	}
	public void setDrawCount(Integer drawCount) {
		this.drawCount = drawCount;
	}
	public Integer getCouponCount() {
		return couponCount == null ? 0 : couponCount;
	}
	public Account getUserAccount() {
		return account == null ? new Account() : account;
	}
	
	
}
