/*
 * Holds one coupon's raw server fields and turns them into display values and enums. Most getters
 * substitute defaults for unset fields, and isCanUse and getCouponType also write those defaults
 * back into the object, so the first read fixes an unset field for later reads. Amounts are whole
 * cents, and times are millisecond stamps shown as yyyy.MM.dd.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.beanType.CouponType;
import com.galnemex.frame.model.Base;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

public class Coupon extends Base {
	// expireTime	到期时间
	// valid	是否有效	1	可用,否则不可用
	// couponType	优惠券类型	-1	0｡可用1．不可用|重复的-1.分批拆分
	private Long amount;
	private String title;
	private Long startTime;
	private Long expireTime;
	private String couponId;
	private Integer valid;
	private Integer couponType;
	private String canNotUseDesc;

	public boolean isCanUse() {
		// An unset flag is treated as usable and stored as 1; any value other than 1 afterwards
		// reads as not usable.
		if (valid == null) valid = 1;
		return valid == 1 ? true : false;
	}

	/**
	 * 手动设置优惠券是否可用
	 * 
	 * @param isCanuse
	 */
	public void setIsCanUse(boolean isCanuse) {

		if (isCanuse) {
			this.valid = 1;
		} else {
			this.valid = 0;
		}

	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public Long getAmount() {
		return amount == null ? 0 : amount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getStartTime() {
		return startTime == null ? 0 : startTime;
	}

	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public Long getExpireTime() {
		return expireTime == null ? 0 : expireTime;
	}

	public String getUIAmount() {
		// Cents become yuan before formatting, e.g. 1250 → 12.5; an unset amount shows as 0.
		return FrameHelp.getDouble(getAmount() / 100.0f);
	}

	public String getUIStartTime() {
		return new DateTime(getStartTime()).getStringDates("yyyy.MM.dd");
	}

	public String getUIExpireTime() {
		return new DateTime(getExpireTime()).getStringDates("yyyy.MM.dd");
	}

	public CouponType getCouponType() {
		if (couponType == null) {
			// An unset type defaults to 1 and is stored, so it maps to eTypeCanNotUse; codes other
			// than 0 and -1 fall there too.
			couponType = 1;
		}
		switch (couponType) {
		case 0:
			return CouponType.eTypeCanUse;
		case -1:
			return CouponType.eTypeSplit;
		default:
			return CouponType.eTypeCanNotUse;
		}
	}

	public void setCouponType(int type) {
		this.couponType = type;
	}

	public String getIsCanNotUseDesc() {
		return canNotUseDesc;
	}

	public void setIsCanNotUseDesc(String desc) {
		this.canNotUseDesc = desc;
	}

	public String getName() {
		StringBuilder sb = new StringBuilder();
		sb.append(getUIAmount()).append("元券");
		return sb.toString();
	}

}
