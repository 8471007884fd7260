/*
 * Describes a discount campaign attached to a route: a fixed amount in cents or a rebate percent,
 * bounds on amount and distance, a start and end time, and a city list. Several fields are public
 * and are read directly as well as through getters. The start and end time setters write the same
 * topic fields that the getters read. isCanUse and isCitesCanUse write their normalized values
 * back into their fields, so later calls see the defaulted or trimmed, lowercased value.
 */
package com.galnemex.frame.beanMode;

import android.text.TextUtils;

import com.galnemex.frame.beanType.CouponEventType;
import com.galnemex.frame.model.Base;
import com.galnemex.frame.utils.DateTime;

/**
 * 优惠券活动
 * 
 */
public class CouponEvent extends Base {
	public String topicId;
	public long topicStartTime;
	public long topicEndTime;
	public long yuan;// 优惠金额，单位：分
	public int rebate;// 优惠折扣,[0,100]
	public long maxAmount;// 随叫随到时 设置适用最大amount金额
	public long minAmount;// 随叫随到时 设置适用最小amount金额
	public long maxMeter;// 随叫随到时 设置适用最大里程限制
	public int type;
	public String name;
	private String cities;
	private Integer count;// 总个数
	private String condExclude;// 不适用活动id：满减/附件推荐/限时折扣活动的个性条件,不适用他的差旅活动id
	private String condDepend;// 依赖活动id
	private Integer valid;
	private String canNotUseDesc;

	public String getName() {
		return name;
	}

	public boolean isCanUse() {
		// Same rule as a coupon: null is stored as 1 and reads as usable; only 1 counts as usable.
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

	public String getTopicId() {
		return topicId;
	}

	public void setEventType(int type) {
		this.type = type;
	}

	public int getEventType() {
		return type;
	}

	/**
	 * 随叫随到满减：eManXJianY，限时折扣：eXZhe， 限时随叫随到返现：eXYuanPin
	 * */
	public CouponEventType getCouponEventType() {
		CouponEventType couponEventType = CouponEventType.eNone;
		// Codes 1, 2 and 3 map to the three campaign kinds; anything else, including the default 0
		// of the int field, gives eNone.
		switch (getEventType()) {
		case 1:
			couponEventType = CouponEventType.eManXJianY;
			break;
		case 2:
			couponEventType = CouponEventType.eXZhe;
			break;
		case 3:
			couponEventType = CouponEventType.eXYuanPin;
			break;
		default:
			break;
		}
		return couponEventType;
	}

	public long getMaxMeter() {
		return maxMeter;
	}

	public void setMaxMeter(long maxMeter) {
		this.maxMeter = maxMeter;
	}

	public long getMaxAmount() {
		return maxAmount;
	}

	public long getMinAmount() {
		return minAmount;
	}

	public int getCutoffPercent() {
		// 优惠折扣,单位0.01
		return rebate;
	}

	public long getNyuan() {
		// 优惠金额，单位：分
		return yuan;
	}

	public void setStartTime(Long startTime) {
		// The Long is unboxed into a primitive field, so null must not be passed here or to
		// setExpireTime.
		topicStartTime = startTime;
	}

	public void setExpireTime(Long expireTime) {
		topicEndTime = expireTime;
	}

	public long getStartTime() {
		return topicStartTime;
	}

	public String getUIStartTime() {
		return new DateTime(getStartTime()).getStringDates("yyyy.MM.dd");
	}

	public long getExpireTime() {
		return topicEndTime;
	}

	public String getUIExpireTime() {
		return new DateTime(getExpireTime()).getStringDates("yyyy.MM.dd");
	}

	public boolean isCitesCanUse(String city) {

		if (TextUtils.isEmpty(city)) {// 本地城市未获取到，则默认可用
			return true;
		}
		if (cities == null) cities = "";
		// The normalized list is written back into the field, so it is trimmed and lowercased once
		// and stays that way.
		cities = cities.trim().toLowerCase();
		if (TextUtils.isEmpty(cities)) {// 不设置默认任意城市可用
			return true;
		}
		if (cities.equals("all")) {// 不设置默认任意城市可用,“all”全部可用
			return true;
		}
		// A plain substring test on the list: cities "beijing,shanghai" with city "shanghai" gives
		// true, and a city name that is part of a longer entry also matches.
		if (cities.contains(city)) {// 包含当前城市
			return true;
		} else {
			return false;
		}
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getCondExclude() {
		return condExclude;
	}

	public void setCondExclude(String condExclude) {
		this.condExclude = condExclude;
	}

	public String getCondDepend() {
		return condDepend;
	}

	public void setCondDepend(String condDepend) {
		this.condDepend = condDepend;
	}

	public String getIsCanNotUseDesc() {
		return canNotUseDesc;
	}

	public void setIsCanNotUseDesc(String desc) {
		this.canNotUseDesc = desc;
	}
}
