/*
 * Holds one grab-order record that combines owner, passenger, route, car and order fields, and
 * turns raw stored values into display-ready ones. Nullable wrapper fields are read through
 * getters that substitute defaults such as -1, 0 or an empty string. Money is divided by 100 for
 * display. copyJsonFileds overwrites this instance from another one in place, and equality and
 * hashing both rest only on orderId, so a refreshed instance still equals the old one. Deprecated
 * pricing helpers pass getKiloMeter and getPriceFactor into FrameHelp to derive a price ceiling.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.types.OrderStatus;
import com.galnemex.frame.types.RouteType;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

// 订单信息 (抢单)
public class OrderInfo extends Base {
	
	// 车主信息
	private String ownerPhoneNum; // 车主电话号码
	private String ownerBriefName; // 车主简单名字，比如王总，周厅长
	private Integer ownerGender;
	private String ownerName; // 车主的真实姓名
	private String ownerAvatar; // 车主头像路径

	// 出行人信息
	private String passengerBriefName; // 乘客简单名字，比如王总，周厅长
	private Integer passengerGender;
	private String passengerAvatar; // 乘客头像路径
	private String passengerBirthday; // 乘客生日
	private String passengerNick; // 乘客昵称
	private String passengerPhoneNum; // 乘客的电话号码

	// 线路信息
	private Long pathId;
	private String departCity; // 出发城市
	private String destCity; // 目的地城市
	private String departAddr; // 出发地址
	private String departDitrict; // 出发区
	private String destAddr; // 目的地
	private String destDitrict; // 目的地区
	private String departTime; // 出发时间
	private Integer price; // 价格
	private Integer mileage; // 行程距离
	private Integer seatNum; // 座位
	private Integer shareType; // 行程类型
	private Integer periodic; // 是否为周期性线路 // 0 代表单次 1代表周期性

	// 订单信息
	private String orderCreatedTime; // 下单时间
	private String orderSn; // 订单sn
	// 车辆信息
	private String carModel; // 车型
	private String carPlate; // 车牌号码
	private String carColor; // 车颜色
	private String driverStartTime; // 驾龄起始时间
	private String carRegisterTime; // 车注册时间

	@Deprecated
	private Integer status; // 订单状态

	@Deprecated
	private Long orderId; // 订单ID
	@Deprecated
	private Long initId; // 发布线路 用户 id 车主或者乘客
	@Deprecated
	private Long reponseId; // 接单用户 id 乘客或车主
	@Deprecated
	private long reachedId; // 最终匹配的ID
	
	// 线路状态（处理侧）
	@Deprecated
	private Long lastPriceUserId; // 最后操作者 Id
	@Deprecated
	private Integer passengerPrice; // 乘客操作最后价格
	@Deprecated
	private Integer othersidePrice; // 对方操作最后价格
	@Deprecated
	private Integer selfPrice; // 自己最后操作价格

	@Deprecated
	private Double priceFactor; // 价格因子

	/**
	 * -1 marks a missing path id, so callers can test for it without a null check.
	 */
	public long getPathId() {
		return pathId == null ? -1 : pathId.longValue();
	}
	
	public String getMyCarColor() {
		return carColor;
	}

	/**
	 * Slashes in the model text become spaces, e.g. "A/B" shows as "A B"; a null model yields an
	 * empty string.
	 */
	public String getMyUICarModel() {
		return carModel != null ? carModel.replace("/", " ") : "";
	}

	/**
	 * Periodic routes repeat, so only the time of day is shown; a one-off route keeps the date in
	 * front of the time.
	 */
	public String getUIDepartTime() {
		DateTime dt = new DateTime(departTime, "yyyy-MM-dd HH:mm:ss");
		return isPeriodic() ? dt.getStringDate("HH:mm") : dt.getStringDate("yyyy-MM-dd HH:mm");
	}

	/**
	 * Integer division drops the remainder, so a stored 1999 displays as 19; null shows as 0.
	 */
	public int getUIPrice() {
		return price == null ? 0 : price.intValue() / 100;
	}

	@Deprecated
	public long getOrderId() {
		return orderId == null ? -1 : orderId.longValue();
	}

	public String getDepartCity() {
		return departCity;
	}
	public String getDepartAddrs() {
		return departAddr;
	}

	public String getDestCity() {
		return destCity;
	}

	// 未设置性别时按男性处理
	public boolean isOwnerMale() {
		// A null ownerGender throws NullPointerException when unboxed for the comparison, and the
		// catch turns that into the male default; any value other than 1 means female.
		try {
			return ownerGender == 1;
		} catch (Exception e) {
			return true;
		}
	}

	public String getPassengerBriefName() {
		return passengerBriefName;
	}

	// 未设置性别时按男性处理
	public boolean isPassengerMale() {
		// Same unboxing path as isOwnerMale: a null passengerGender lands in the catch.
		try {
			return passengerGender == 1;
		} catch (Exception e) {
			return true;
		}
	}

	public int getPassengerAge() {
		return FrameHelp.getFullYearAge(passengerBirthday);
	}

	public String getDestAddrs() {
		return destAddr;
	}

	public int getSeatNum() {
		return seatNum == null ? 0 : seatNum.intValue();
	}

	/**
	 * Null falls back to 1, which isWorkRoute counts as a work route.
	 */
	public int getShareType() {
		return shareType == null ? 1 : shareType.intValue();
	}

	// 未设置行程类型时按上下班线路处理
	public boolean isWorkRoute() {
		// Share types 1 and 3 count as work routes; a null shareType fails on unboxing and the
		// catch yields true, which agrees with getShareType's fallback of 1.
		try {
			return shareType == 1 || shareType == 3;
		} catch (Exception e) {
			return true;
		}
	}

	public String getOwnerPhoneNum() {
		return ownerPhoneNum;
	}

	public String getOwnerBriefName() {
		return ownerBriefName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * Divides mileage by 1000 and rounds up, so 1500 gives 2 and 1000 gives 1; null or 0 gives 0.
	 */
	public long getKiloMeter() {
		return mileage == null ? 0 : (long) Math.ceil(mileage * 1.0 / 1000.0);
	}

	public String getPassengerPhoneNum() {
		return passengerPhoneNum;
	}

	public boolean isPeriodic() {
		// Only 1 counts as periodic; 0, any other value, or null (through the unboxing exception)
		// means a single trip.
		try {
			return periodic == 1;
		} catch (Exception e) {
			return false;
		}
	}

	public String getThumbOwnerAvatarURL() {
		return FrameHelp.getURL(ownerAvatar, ImageQuality.eQualityThumb160x160);
	}

	public String getThumbPassengerAvatarURL() {
		return FrameHelp.getURL(passengerAvatar, ImageQuality.eQualityThumb160x160);
	}

	@Deprecated
	public boolean isSelfReached() {
		try {
			// Compares reachedId, which is 0 when never set, with the current user id from
			// GlobalInfo; any exception gives false.
			return reachedId == GlobalInfo.getInstance().getUserId();
		} catch (Exception e) {
			return false;
		}
	}

	public String getUIOrderCreatedTime() {
		DateTime dt = new DateTime(orderCreatedTime, "yyyy-MM-dd HH:mm:ss");
		return dt.getStringDate("yyyy-MM-dd HH:mm");
	}

	@Deprecated
	public int getMaxPrice() {
		// Picks the work-route or long-route ceiling from FrameHelp; both start from the same
		// prime cost.
		if (isWorkRoute()) {
			return FrameHelp.getWorkMaxPrice(getPrimeCost());
		} else {
			return FrameHelp.getLongMaxPrice(getPrimeCost());
		}
	}

	@Deprecated
	private double getPrimeCost() {
		// Prime cost comes from the rounded-up kilometres and the price factor, which is 0.0 when
		// unset.
		return FrameHelp.getPrimeCost(getKiloMeter(), getPriceFactor());
	}

	public RouteType getRouteType() {
		// Null maps straight to eRouteOnlyOne without consulting EnumHelp; other values are
		// converted by EnumHelp.getRouteType.
		return shareType == null ? RouteType.eRouteOnlyOne : EnumHelp.getRouteType(shareType);
	}

	public String getPassengerNick() {
		return passengerNick;
	}

	@Deprecated
	public OrderStatus getStatus() {
		// A null status reads as eStatusUnConfirmed.
		return status == null ? OrderStatus.eStatusUnConfirmed : EnumHelp.getOrderStatus(status);
	}

	@Deprecated
	public void setStatus(OrderStatus status) {
		// Stores the enum's numeric value so getStatus can convert it back through EnumHelp; a
		// null argument throws NullPointerException.
		this.status = new Integer(status.getValue());
	}

	public String getCarPlate() {
		return carPlate == null ? "" : carPlate;
	}

	public int getOwnerDriverYear() {
		// -1 signals an empty or null start date; otherwise the age in whole years comes from
		// FrameHelp.getFullYearAge.
		return TextUtils.isEmpty(driverStartTime) ? -1 : FrameHelp.getFullYearAge(driverStartTime);
	}

	public int getOwnerCarYear() {
		return TextUtils.isEmpty(carRegisterTime) ? -1 : FrameHelp.getFullYearAge(carRegisterTime);
	}

	public String getDepartDitrict() {
		return departDitrict;
	}

	public String getDestDitrict() {
		return destDitrict;
	}

	/**
	 * Unlike getUIDepartTime, this always keeps the date, whatever periodic holds.
	 */
	public String getDepartTime() {
		DateTime dt = new DateTime(departTime, "yyyy-MM-dd HH:mm:ss");
		return dt.getStringDate("yyyy-MM-dd HH:mm");
	}

	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * Identical to getSeatNum; both map a null seat count to 0.
	 */
	public int getSeatCount() {
		return seatNum == null ? 0 : seatNum.intValue();
	}

	@Deprecated
	public long getInitId() {
		return initId == null ? -1 : initId.longValue();
	}

	@Deprecated
	public long getReponseId() {
		return reponseId == null ? -1 : reponseId.longValue();
	}

	@Deprecated
	public long getLastPriceUserId() {
		return lastPriceUserId == null ? -1 : lastPriceUserId.longValue();
	}

	public void copyJsonFileds(OrderInfo data) throws NullPointerException {
		// Rejecting null before any assignment leaves this object unchanged on failure.
		if (data == null) {
			throw new NullPointerException();
		}
		// id comes from Base; below, every field this class declares is copied by reference,
		// deprecated ones included.
		id = data.id;

		carColor	= data.carColor;
		carModel	= data.carModel;
		departTime 	= data.departTime;
		price 		= data.price;
		pathId		= data.pathId;

		orderCreatedTime = data.orderCreatedTime;
		status 		= data.status;
		orderId 	= data.orderId;
		reachedId 	= data.reachedId;
		reponseId 	= data.reponseId;
		initId 		= data.initId;

		departDitrict = data.departDitrict;
		departAddr 	= data.departAddr;

		destDitrict = data.destDitrict;
		destAddr 	= data.destAddr;
		driverStartTime = data.driverStartTime;
		carRegisterTime = data.carRegisterTime;
		orderSn 	= data.orderSn;
		seatNum 	= data.seatNum;

		ownerAvatar 		= data.ownerAvatar;
		ownerPhoneNum 		= data.ownerPhoneNum;
		ownerBriefName		= data.ownerBriefName;
		ownerName 			= data.ownerName;
		mileage 			= data.mileage;
		passengerNick 		= data.passengerNick;
		passengerPhoneNum 	= data.passengerPhoneNum;

		carPlate 			= data.carPlate;
		periodic 			= data.periodic;
		shareType 			= data.shareType;
		departCity 			= data.departCity;
		destCity 			= data.destCity;
		ownerGender 		= data.ownerGender;

		lastPriceUserId		= data.lastPriceUserId;
		passengerPrice 		= data.passengerPrice;
		othersidePrice 		= data.othersidePrice;
		selfPrice 			= data.selfPrice;
		priceFactor			= data.priceFactor;

		passengerAvatar   	= data.passengerAvatar;
		passengerBirthday 	= data.passengerBirthday;
		passengerBriefName  = data.passengerBriefName;
		passengerGender		= data.passengerGender;
		reset();
	}

	private void reset() {

	}

	@Override
	public String toString() {
		return "OrderInfo [pathId=" + pathId + ", carColor="
				+ carColor + ", carModel=" + carModel + ", driverStartTime=" + driverStartTime
				+ ", carRegisterTime=" + carRegisterTime + ", carPlate=" + carPlate
				+ ", departCity=" + departCity + ", departAddr=" + departAddr
				+ ", departDitrict=" + departDitrict + ", destCity=" + destCity + ", destAddr="
				+ destAddr + ", destDitrict=" + destDitrict + ", departTime=" + departTime
				+ ", mileage=" + mileage + ", price=" + price + ", orderCreatedTime="
				+ orderCreatedTime + ", orderSn=" + orderSn + ", seatNum=" + seatNum
				+ ", shareType=" + shareType + ", ownerGender="
				+ ownerGender + ", ownerAvatar=" + ownerAvatar + ", ownerPhoneNum="
				+ ownerPhoneNum + ", ownerBriefName=" + ownerBriefName + ", ownerName="
				+ ownerName+ ", passengerBriefName=" + passengerBriefName
				+ ", passengerGender=" + passengerGender + ", passengerAvatar=" + passengerAvatar
				+ ", passengerBirthday=" + passengerBirthday + ", passengerNick=" + passengerNick
				+ ", passengerPhoneNum=" + passengerPhoneNum + ", periodic=" + periodic
				+ ", initId=" + initId + ", orderId=" + orderId + ", reponseId=" + reponseId
				+ ", reachedId=" + reachedId + ", lastPriceUserId=" + lastPriceUserId
				+ ", passengerPrice=" + passengerPrice + ", status=" + status + ", othersidePrice="
				+ othersidePrice + ", selfPrice=" + selfPrice + ", priceFactor=" + priceFactor
				+ "]";
	}

	@Override
	public boolean equals(Object o) {
		// Identity rests only on orderId: other fields are ignored, and two orders with null
		// orderId are equal.
		if (!(o instanceof OrderInfo)) {
			return false;
		}
		Long otherOrderId = ((OrderInfo) o).orderId;
		return this.orderId == null ? otherOrderId == null : this.orderId.equals(otherOrderId);
	}

	@Override
	public int hashCode() {
		// String.valueOf turns a null orderId into "null", so null ids hash alike and hashing
		// stays consistent with equals.
		return String.valueOf(orderId).hashCode();
	}

	@Deprecated
	public boolean isMeLastOperate() {
		try {
			// Any exception raised while fetching the user id or comparing yields false.
			return lastPriceUserId == GlobalInfo.getInstance().getUserId();
		} catch (Exception e) {
			return false;
		}
	}

	@Deprecated
	public boolean isPassengerResponse() {
		try {
			// passengerPrice is treated as a flag here: only 1 means the passenger responded, and
			// null falls into the catch and gives false.
			return passengerPrice == 1;
		} catch (Exception e) {
			return false;
		}
	}

	@Deprecated
	public double getPriceFactor() {
		// Returns 0.0 when unset, and that value feeds straight into getPrimeCost.
		return priceFactor == null ? 0.0f : priceFactor.doubleValue();
	}

	@Deprecated
	public int getUIOtherFinalPrice() {
		// Same truncating division by 100 as getUIPrice; null shows 0.
		return othersidePrice == null ? 0 : othersidePrice.intValue() / 100;
	}

	@Deprecated
	public int getUISelfPrice() {
		return selfPrice == null ? 0 : selfPrice.intValue() / 100;
	}
}
