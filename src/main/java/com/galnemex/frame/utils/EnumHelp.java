/*
 * Converts numeric codes into enum constants. Each method is independent and never returns null: a
 * null or unmatched code always ends on a fixed fallback constant. The first four methods use
 * hand-written switch tables. The last six scan values() and compare each constant's getValue()
 * with the code.
 */
package com.galnemex.frame.utils;

import com.galnemex.frame.beanType.OrdersCacelStatus;
import com.galnemex.frame.beanType.OrdersStatus;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.types.MessageType;
import com.galnemex.frame.types.OrderOperationStatus;
import com.galnemex.frame.types.OrderStatus;
import com.galnemex.frame.types.RouteStatus;
import com.galnemex.frame.types.RouteType;
import com.galnemex.frame.types.UserComplainStatus;

/**
 * @Description 枚举定义 辅助类
 * 
 */
public class EnumHelp {

	/**
	 * @Description 用户 投诉 操作状态 枚举
	 */
	public static UserComplainStatus getUserComplainStatus(Integer status) {
		// Codes 1 to 3 map to can-complain, done and timed out. Null, 0 and every other value give
		// the none state.
		UserComplainStatus mStatus = UserComplainStatus.eComplainStatusNone;
		if (status == null) {
			return UserComplainStatus.eComplainStatusNone;
		}
		// Switching on an Integer unboxes it, which throws on null, so the null return above must
		// stay before this switch.
		switch (status) {
		case 1:
			mStatus = UserComplainStatus.eComplainStatusCanComplain;
			break;
		case 2:
			mStatus = UserComplainStatus.eComplainStatusDone;
			break;
		case 3:
			mStatus = UserComplainStatus.eComplainStatusTimeout;
			break;

		default:
			mStatus = UserComplainStatus.eComplainStatusNone;
			break;
		}

		return mStatus;
	}

	/**
	 * 即时消息类型，未知值按文本处理
	 */
	public static IMMessageType getImMessageType(int status) {
		// Only 2 (audio) and 3 (image) change the result. Code 1 and every unknown code stay text,
		// and the int parameter rules out a null case.
		IMMessageType mType = IMMessageType.eImMesTextType;
		switch (status) {
		case 2:
			mType = IMMessageType.eImMesAudioType;
			break;
		case 3:
			mType = IMMessageType.eImMesImageType;
			break;

		default:
			break;
		}
		return mType;
	}

	/**
	 * 订单状态，空值或未知值为无状态
	 */
	public static OrdersStatus getOrdersStatus(Integer status0) {
		// Codes 0 to 14 each map to one order state, e.g. 3 gives eStatuseOrderHasCaceled and 12 a
		// cancel by the passenger. Null, negative codes and codes above 14 give sStatusNoStatus.
		OrdersStatus mStatus = OrdersStatus.sStatusNoStatus;
		if (status0 == null) {
			return OrdersStatus.sStatusNoStatus;
		}
		int status = status0.intValue();
		switch (status) {
		case 0:
			mStatus = OrdersStatus.eStatusWaitDriverAccept;
			break;
		case 1:
			mStatus = OrdersStatus.eStatusPayForWait;
			break;
		case 2:
			mStatus = OrdersStatus.eStatusePayForSuccess;
			break;
		case 3:
			mStatus = OrdersStatus.eStatuseOrderHasCaceled;
			break;
		case 4:
			mStatus = OrdersStatus.eStatuseCommentDoneByPassager;
			break;
		case 5:
			mStatus = OrdersStatus.eStatuseCommentDoneByDriver;
			break;
		case 6:
			mStatus = OrdersStatus.eStatuseNeedPayFor;
			break;
		case 7:
			mStatus = OrdersStatus.eStatusePayForFailed;
			break;
		case 8:
			mStatus = OrdersStatus.eStatuseCommentDoneByAllRole;
			break;
		case 9:
			mStatus = OrdersStatus.eStatuseCaceledNoPay;
			break;
		case 10:
			mStatus = OrdersStatus.eStatuseCaceledHasPay;
			break;
		case 11:
			mStatus = OrdersStatus.eStatusTimeOutCacel;
			break;
		case 12:
			mStatus = OrdersStatus.eStatusCaceledByPassager;
			break;
		case 13:
			mStatus = OrdersStatus.eStatusCaceledByDriver;
			break;
		case 14:
			mStatus = OrdersStatus.eStatusCaceledByMine;
			break;

		default:
			mStatus = OrdersStatus.sStatusNoStatus;
			break;
		}
		return mStatus;
	}

	/**
	 * 订单取消方，空值或未知值为已取消
	 */
	public static OrdersCacelStatus getOrderCacelsStatus(Integer status) {
		// Only codes 12 and 13 pick a side; these are the same passenger and driver cancel codes
		// that getOrdersStatus uses. Every other code, including 14, reports the order as simply
		// canceled.
		OrdersCacelStatus mStatus = OrdersCacelStatus.eStatuseOrderHasCaceled;
		if (status == null) {
			return OrdersCacelStatus.eStatuseOrderHasCaceled;
		}
		switch (status) {
		case 12:
			mStatus = OrdersCacelStatus.eStatusCacelByPassager;
			break;
		case 13:
			mStatus = OrdersCacelStatus.eStatusCacelByDriver;
			break;
		default:
			break;
		}
		return mStatus;
	}

	/** 以下按getValue()查找，空值或未知值取第一个(默认)状态 */
	public static RouteStatus getRouteStatus(Integer value) {
		// The null check repeats for each constant, so a null value matches none of them and falls
		// through to eRouteNormal. If two constants shared a value, the one earlier in declaration
		// order would win. The five lookups below follow the same pattern with their own
		// fallbacks.
		for (RouteStatus s : RouteStatus.values()) {
			if (value != null && s.getValue() == value) return s;
		}
		return RouteStatus.eRouteNormal;
	}

	public static AuthStatus getAuthStatus(Integer value) {
		for (AuthStatus s : AuthStatus.values()) {
			if (value != null && s.getValue() == value) return s;
		}
		return AuthStatus.eStatusUnSubmit;
	}

	public static MessageType getMessageType(Integer value) {
		for (MessageType s : MessageType.values()) {
			if (value != null && s.getValue() == value) return s;
		}
		return MessageType.eMesNot;
	}

	public static OrderOperationStatus getStatus(Integer value) {
		for (OrderOperationStatus s : OrderOperationStatus.values()) {
			if (value != null && s.getValue() == value) return s;
		}
		return OrderOperationStatus.eStatuseNormal;
	}

	public static RouteType getRouteType(Integer value) {
		for (RouteType s : RouteType.values()) {
			if (value != null && s.getValue() == value) return s;
		}
		return RouteType.eRouteOnlyOne;
	}

	public static OrderStatus getOrderStatus(Integer value) {
		for (OrderStatus s : OrderStatus.values()) {
			if (value != null && s.getValue() == value) return s;
		}
		return OrderStatus.eStatusUnConfirmed;
	}

}
