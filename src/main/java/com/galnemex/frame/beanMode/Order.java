/*
 * Holds an order from the list or detail responses: parties, car, route, money fields, status
 * codes and red-packet data. Amounts are whole cents, turned into yuan strings by FrameHelp
 * helpers. Integer codes for status, cancel state and complaint state are mapped to enums through
 * EnumHelp. Most getters replace unset values with 0, -1 or an empty string so views can bind
 * without null checks, while getRealAmount, getAmountRd and getDriverInfo return the raw field.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.beanType.OrdersCacelStatus;
import com.galnemex.frame.beanType.OrdersStatus;
import com.galnemex.frame.model.Base;
import com.galnemex.frame.model.User;
import com.galnemex.frame.types.UserComplainStatus;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

/**订单列表|详情*/
public class Order extends Base {

	private String orderNo;// 订单号
	private Long orderCreateTime;// 订单创建时间
	private CarInfo car;// 车辆信息
	private User caree;
	private User carer;
	/**个人信息*/
	public User getUserInfo(){
		// The passenger is preferred; the driver is returned only when no passenger is set, and
		// null when neither is set.
		return caree != null ? caree : carer != null ? carer : null;
	}

	/**司机信息*/
	public User getDriverInfo(){
		return carer;// 司机信息
	}
	private Long orderAmount;// 订单总金额
	private Long amount;// 订单真实金额
	private Long couponAmount;// 优惠券面值金额
	private Integer orderStatus;// 订单状态
	private Integer cancelStatus;// 订单取消状态
	private String orderDesc;// 订单描述
	private Integer reasonId;// 取消原因id
	private Account account;
	private Long amountRd;// 红包
	private String contentRd;
	private String msgGid;// 获取未读消息的 位置信息 msgGid="1"表示有未读数据，需拉取未读数据.
	private String statusDesc;// 和订单列表接口里orderStatus的值对应的描述
	private String urlRd;// 微信红包url地址，
	/**是否可以修改订单:1.可以修改；0.不可以修改(invalid、awaitpay、cancel、reject、closed、error)+已指派(12)或者已服务(5)*/
	private Integer canRevert;//是否可以修改订单

	public boolean canChangeConsultWith(){
		// An unset flag is false; only 1 allows changing the order.
		return canRevert != null && canRevert == 1;
	}

	/**订单附加费*/
	private Long orderAdd;
	public long getOrderAdd() {
		return orderAdd == null ? 0 : orderAdd;
	}

	public String getUIOrderAdd() {
		// Cents to yuan, e.g. 350 → 3.5, before FrameHelp formats it.
		return FrameHelp.getDouble2(getOrderAdd() / 100.0f);
	}

	/**订单路线*/
	private OrderRoute path;
	public OrderRoute getOrderRoute(){
		return path;
	}
	public CarInfo getCarInfo(){
		return car;
	}
	/**投诉状态*/
	private Integer complainStatus;
	public UserComplainStatus getUserComplainStatus(){
		return EnumHelp.getUserComplainStatus(complainStatus);
	}
	public String getOrderNo() {
		return orderNo == null ? "" : orderNo;
	}

	/** 订单状态 */
	public void setIntStatus(Integer status) {
		this.orderStatus = status;
	}

	public int getIntStatus() {
		// A missing status reads as -1; getOrderStatus instead passes the raw, possibly null,
		// Integer to EnumHelp.
		return orderStatus == null ? -1 : orderStatus;
	}

	/**订单状态描述*/
	public void setStrStatus(String status) {
		this.statusDesc = status;
	}
	public String getStrStatus() {
		return statusDesc;
	}
	
	public String getOrderDesc() {
		return orderDesc == null ? "" : orderDesc;
	}

	public OrdersStatus getOrderStatus() {
		return EnumHelp.getOrdersStatus(orderStatus);
	}

	public Integer getCancelIntStaus() {
		return cancelStatus;
	}

	/** 1.标准流程，正常取消；2.等待司机接单时取消；3.等待司机到达约定地点时取消 */
	public OrdersCacelStatus getCancelStatus() {
		return EnumHelp.getOrderCacelsStatus(cancelStatus);
	}

	public long getOrderStartTime() {
		return orderCreateTime == null ? 0 : orderCreateTime;
	}

	/**订单总金额*/
	public int getOrderAmount() {
		// The Long is narrowed with intValue, so totals beyond the int range wrap; unset gives 0.
		return orderAmount == null ? 0 : orderAmount.intValue();
	}

	/**优惠券面值金额*/
	public Long getCouponAmount() {
		return couponAmount == null ? 0 : couponAmount;
	}

	public String getUICouponAmount() {
		return FrameHelp.getDouble2(getCouponAmount() / 100.0f);
	}
	
	/**订单真实金额*/
	public Long getRealAmount() {
		return amount;
	}

	public String getUIRealAmount() {
		// An unset amount is shown as zero.
		Long realAmount = getRealAmount();
		return FrameHelp.getDouble2((realAmount == null ? 0L : realAmount) / 100.0f);
	}

	public String getUIOrderAmount() {
		return FrameHelp.getDouble2(getOrderAmount() / 100.0f);
	}
	/**OrderView_TextView_Balance*/
	public String getUIOrderAmount2Int() {
		// Both balance variants pass the same yuan value, e.g. 2350 → 23.5, to different FrameHelp
		// formatters.
		return FrameHelp.getDouble2Int(getOrderAmount() / 100.0f);
	}
	/**OrderView_TextView_Balance*/
	public String getUIOrderAmount2Float() {
		return FrameHelp.getDouble2Float(getOrderAmount() / 100.0f);
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStartTime(Long startTime) {
		this.orderCreateTime = startTime;
	}

	public void setOrderAmount(Long orderAmount) {
		this.orderAmount = orderAmount;
	}
	/**从个推消息中获取icon标识 得到订单详情*/
	public void setMsgGid(String msgGid) {
		this.msgGid = msgGid;
	}
	/** 1：司机未开空调；2：司机迟到 3：司机不接投诉 */
	public Integer getReasonId() {
		// An unset reason reads as -1, outside the listed ids 1 to 3.
		return reasonId == null ? -1 : reasonId;
	}

	/**取消原因id*/
	public void setReasonId(Integer reasonId) {
		this.reasonId = reasonId;
	}

	public Account getAccount() {
		// A missing account yields a new empty Account on each call; it is not stored.
		return account == null ? new Account() : account;
	}
	public Long getAmountRd() {
		return amountRd;
	}
	public void setRedAmount(Long amountRd) {
		this.amountRd = amountRd;
	}
	public void setRedContent(String contentRd) {
		this.contentRd = contentRd;
	}
	public void setRedUrl(String urlRd) {
		this.urlRd = urlRd;
	}
	public Long getRedAmount() {
		// Unlike getAmountRd, which returns the raw field, this reads an unset red packet as 0.
		return amountRd == null ? 0 : amountRd;
	}
	public String getRedContent() {
		return contentRd == null ? "" : contentRd;
	}
	public String getRedUrl() {
		return urlRd == null ? "" : urlRd;
	}
	
}
