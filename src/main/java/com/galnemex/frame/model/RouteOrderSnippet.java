package com.galnemex.frame.model;

import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.types.OrderStatus;
import com.galnemex.frame.types.RouteType;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

/**
 * 用户--订单简单信息
 */
public class RouteOrderSnippet extends Base{
	private String nickName;
	private String departCity;
	private String destCity;
	private String departTime;
	private String departAddrs;
	private String destAddrs;
	private Integer periodic;
	private Integer shareType;
	private long initiatorId; // 用户的id
	/**
	 * 订单状态
	 */
	@Deprecated
	private Integer orderStatus;
	private Integer gender; // 用户性别
	private String avatar; // 头像url
	private Integer tradeType; // 用户类型，1：车主，2：乘客

	public String getNickName(){
		return nickName;
	}
	public String  getDepartCity(){
		return  departCity;
	}
	public String  getDestCity(){
		return  destCity;
	}
	public String getDepartTime(){
		return  departTime;
	}
	public String getDepartAddrs(){
		return  departAddrs;
	}
	public String getDestAddrs(){
		return  destAddrs;
	}

	public boolean isPeriodic() {
		boolean bPeriodic = true;

		try {
			if (this.periodic == 1){
				bPeriodic = true;
			}else{
				bPeriodic = false;
			}
		} catch (Exception e) {
			bPeriodic = false;
		}
		return bPeriodic;
	}
	/**
	 * Unlike Route.getUIDepartTime, this adds no label or suffix and does not check departTime for
	 * empty. Periodic routes give "HH:mm", all others the full date.
	 */
	public  String  getUIDepartTime(){
		DateTime  dt = new DateTime(departTime, "yyyy-MM-dd HH:mm:ss");
		String  sDepartTime;
		if (isPeriodic() == true){
			sDepartTime = dt.getStringDate("HH:mm");
		}else {
			sDepartTime = dt.getStringDate("yyyy-MM-dd HH:mm");

		}
		return  sDepartTime;
	}

	public long getInitiatorId() {
		return initiatorId;
	}
	private RouteType  getRouteType(Integer type){
		RouteType eResult = RouteType.eRouteOnlyOne;
		// Every value other than 2 and 3 maps to eRouteOnlyOne.
		switch (type){
			case 1:
				eResult = RouteType.eRouteOnlyOne;
				break;
			case 2:
				eResult = RouteType.eRouteLong;
				break;
			case 3:
				eResult = RouteType.eRouteWork;
				break;
			default:
				eResult = RouteType.eRouteOnlyOne;
		}
		return eResult;
	}

	public RouteType getRouteType(){
		// A missing share type reads as eRouteOnlyOne, as in OrderInfo.
		return shareType == null ? RouteType.eRouteOnlyOne : getRouteType(this.shareType);
	}

	@Deprecated
	private OrderStatus getOrderStatus(Integer status){
		OrderStatus eResult = OrderStatus.eStatusUnConfirmed;

		// Code 4 and any other unlisted code fall back to unconfirmed. A null status throws on
		// unboxing.
		switch (status){
			case 1:
				eResult = OrderStatus.eStatusUnConfirmed;
				break;
			case 2:
				eResult = OrderStatus.eStatusConfirmed;
				break;
			case 3:
				eResult = OrderStatus.eStatusefused;
				break;
			case 5:
				eResult = OrderStatus.eStatuseTimeOut;
				break;
			case 6:
				eResult = OrderStatus.eStatuseRided;
				break;
			default:
				eResult = OrderStatus.eStatusUnConfirmed;
				break;
		}
		return  eResult;
	}
	/**
	 *
	 * @return 订单状态
	 */
	@Deprecated
	public OrderStatus getOrderStatus(){

		return getOrderStatus(this.orderStatus);
	}
	public String getThumbAvatar(){
		return FrameHelp.getURL(this.avatar, ImageQuality.eQualityThumb160x160);
	}

	/**
	 * 用户性别
	 */
	public boolean isMale() {
		// Null gender reads as male.
		boolean bMale = true;
		try {
			if (this.gender == 1)
				bMale = true;
			else
				bMale = false;
		} catch (Exception e) {
		}
		return bMale;
	}
	/**
	 * 是否是乘坐
	 */
	public boolean isPassenger(){
		// Null tradeType reads as passenger; otherwise only 2 does.
		boolean bPassenger = true;
		try {
			if (this.tradeType == 2){
				bPassenger = true;
			}else{
				bPassenger = false;
			}
		} catch (Exception e) {
		}
		return bPassenger;
	}

	@Override
	public String toString() {
		// Lists only route and order fields; nickname, avatar and gender are left out.
		return "LongOrderSnippet{" +
				"departCity='" + departCity + '\'' +
				", destCity='" + destCity + '\'' +
				", departTime='" + departTime + '\'' +
				", initiatorId=" + initiatorId +
				", orderStatus=" + orderStatus +
				'}';
	}
}
