/*
 * Holds one conversation entry about an order, with the other party's profile, the route
 * endpoints, the latest message and an unread count, and formats them for display. copyJsonFileds
 * overwrites every field from another instance. Getters replace nulls with -1, 0 or fixed
 * defaults. The price ceiling is derived as in OrderInfo: rounded-up kilometres and the price
 * factor go through FrameHelp.getPrimeCost, then to the work or long ceiling chosen by share type.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.R;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

import java.io.Serializable;

// 订单详情
public class OrderMessage implements Serializable {

	private Long pathId; // 线路ID
	private Long orderId; // 订单ID
	private Long memberId; // 用户ID

	private String latestDiscusTime; // 最后评论时间
	private Integer unReadCount; // 未阅读数量

	// 车主信息
	private String avatar;
	private Integer gender;
	private String nickName; // 用户昵称

	// 线路信息
	private String departAddrs;
	private String destAddrs;
	private String message; // 最新留言
	private Integer shareType; // 行程类型
	private Integer periodic; // 是否为周期性线路 // 0 代表单次 1代表周期性
	private Double priceFactor; // 价格因子
	private Integer mileage; // 行程距离

	public void copyJsonFileds(OrderMessage data) throws NullPointerException {
		// Null is rejected before any field changes.
		if (data == null) {
			throw new NullPointerException();
		}

		pathId = data.pathId;
		orderId = data.orderId;
		memberId = data.memberId;
		latestDiscusTime = data.latestDiscusTime;
		unReadCount = data.unReadCount;

		avatar = data.avatar;
		gender = data.gender;

		departAddrs = data.departAddrs;
		destAddrs = data.destAddrs;
		message = data.message;
		nickName = data.nickName;

		shareType = data.shareType;
		periodic = data.periodic;
		priceFactor = data.priceFactor;
		mileage = data.mileage;
	}

	public long getPathId() {
		return pathId == null ? -1 : pathId.longValue();
	}

	public long getOrderId() {
		return orderId == null ? -1 : orderId.longValue();
	}

	/**
	 * -1 stands for a missing id, as in getPathId and getOrderId.
	 */
	public long getMemberId() {
		return memberId == null ? -1 : memberId.longValue();
	}

	// 未设置行程类型时按上下班线路处理
	public boolean isWorkRoute() {
		try {
			// A null shareType throws on unboxing and the catch returns true; types 1 and 3 are
			// work routes.
			return shareType == 1 || shareType == 3;
		} catch (Exception e) {
			return true;
		}
	}

	public double getPriceFactor() {
		return priceFactor == null ? 0.0f : priceFactor.doubleValue();
	}

	public int getMaxPrice() {
		if (isWorkRoute()) {
			return FrameHelp.getWorkMaxPrice(getPrimeCost());
		} else {
			return FrameHelp.getLongMaxPrice(getPrimeCost());
		}
	}

	public long getKiloMeter() {
		// Rounds up after dividing by 1000: mileage 2300 yields 3; null yields 0.
		return mileage == null ? 0 : (long) Math.ceil(mileage * 1.0 / 1000.0);
	}

	private double getPrimeCost() {
		return FrameHelp.getPrimeCost(getKiloMeter(), getPriceFactor());
	}

	// 最新对话时间
	public String getUILatestTime() {
		// Null or empty time shows nothing, so no parse of missing text is attempted.
		if (TextUtils.isEmpty(latestDiscusTime)) {
			return "";
		}

		DateTime dt = new DateTime(latestDiscusTime, "yyyy-MM-dd HH:mm:ss");
		// Today shows the clock time, one and two days back use localized words, and older entries
		// show month and day.
		switch (dt.getPastDay()) {
		case 0: {
			return dt.getStringDate("HH:mm");
		}
		case 1: {
			return Frame.getInstance().getAppContext().getString(R.string.yesterday);
		}
		case 2: {
			return Frame.getInstance().getAppContext().getString(R.string.before_yesterday);
		}
		default:
			return dt.getStringDate("MM月dd日");
		}
	}

	public int getUnReadCount() {
		return unReadCount == null ? 0 : unReadCount.intValue();
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public String getThumbAvatarURL() {
		return FrameHelp.getURL(avatar, ImageQuality.eQualityThumb160x160);
	}

	// 未设置性别时按男性处理
	public boolean isMale() {
		try {
			// A null gender fails on unboxing and lands in the catch.
			return gender == 1;
		} catch (Exception e) {
			return true;
		}
	}

	public boolean isSelfPublic() {
		try {
			// True when this entry's member is the current user; any exception in the lookup or
			// comparison gives false.
			return memberId == GlobalInfo.getInstance().getUserId();
		} catch (Exception e) {
			return false;
		}
	}

	public String getUIDepartAddrs() {
		return departAddrs;
	}

	public String getUIDestAddrs() {
		return destAddrs;
	}

	public String getMessage() {
		return message;
	}

	public String getNickName() {
		return nickName;
	}

	@Override
	public String toString() {
		return "OrderMessage {pathId=" + pathId + ", orderId=" + orderId
				+ ", memberId=" + memberId + ", latestDiscusTime="
				+ latestDiscusTime + ", unReadCount=" + unReadCount
				+ ", avatar=" + avatar + ", gender=" + gender
				+ ", departAddrs=" + departAddrs + ", destAddrs=" + destAddrs
				+ ", message=" + message + ", nickName=" + nickName
				+ ", shareType=" + shareType + ", periodic=" + periodic
				+ ", priceFactor=" + priceFactor + ", mileage=" + mileage + "}";
	}

}
