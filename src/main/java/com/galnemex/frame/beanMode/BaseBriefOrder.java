/*
 * Holds an order summary: raw integer status codes, amounts in cents, kilometres in hundredths and
 * timestamps. Getters map nulls to sentinel defaults: -1 for the status and the cancel status, 0
 * for amounts, and 1 for the driver and passenger "new" flags. Finish checks and display values
 * are derived from these defaults. Several getters (getStatusDesc, getDistance, isCanDel,
 * isMineRoute and both finished checks) store their default back into the field, so later direct
 * field reads see the default instead of null.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.Base;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

public class BaseBriefOrder  extends Base {
	
	
	/**
	 * 13个不同状态的int值
	 */
	protected Integer orderStatus;
	/**
	 * 13个不同状态的字符窜
	 */
	protected String statusDesc;
	

	/**
	 * 订单关联的路径
	 */
	private BaseRoute path;
	
	/**
	 * 4=司机，5=乘客也可以是1，2点击取消后订单状态（点击取消人的标识）
	 */
	private Integer cancelStatus;
	
	/**
	 * 0:乘客没取消，1：乘客取消
	 */
	private Integer canDel;
	
	/**
	 * 订单金额
	 */
	private Integer orderAmount;
	
	/**
	 * 距离
	 */
	private Integer distance;
	
	/**
	 * 订单路线公里数
	 */
	private Integer kilometre;
	
	/**
	 * Read by getSysAddPrice and isSysAddedPrice; null counts as 0, and only a positive value
	 * counts as an added price.
	 */
	private Integer orderAdd;
	
	/**
	 * 订单编号
	 */
	private String orderNo;
	
	/**
	 * 订单创建时间
	 */
	private Long orderCreateTime;
	
	/**
	 * 订单结束时间
	 */
	private Long orderEndTime;
	
	/**
	 * 0 marks the order as new for the driver; null reads as 1, meaning not new.
	 */
	private Integer carerStatus;
	
	/**
	 * Passenger counterpart of carerStatus: 0 means new, and null reads as 1.
	 */
	private Integer careeStatus;
	
	/**
	 * 订单被删除了
	 */
	private Integer orderDel;
	
	/**
	 * Changed only through setEmpty.
	 */
	private boolean isEmpty = false;

	private Long departTime;
	
	/**
	 * 特殊的（thirdId）id订单
	 */
	private OrderSubject subjects;
	
	public int getSysAddPrice(){
		return orderAdd ==null?0:orderAdd;
	}
	
	public boolean isSysAddedPrice(){
		return orderAdd !=null && orderAdd>0;
	}
	
	/**
	 * When no path is set, returns a fresh BaseRoute that is not stored, so edits to it are lost;
	 * building one loads BaseRoute's resource array.
	 */
	public BaseRoute getRouteInfo(){
		return path == null ? new BaseRoute():path;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setIntStatus(Integer intStatus) {
		this.orderStatus = intStatus;
	}

	/**
	 * -1 means no status was recorded, and it matches none of the codes the finished checks test.
	 */
	public int getIntStatus() {
		return orderStatus==null?-1:orderStatus;
	}
	
	public void setStrStatus(String strStatus) {
		this.statusDesc = strStatus;
	}
	
	public String getStrStatus() {
		return statusDesc;
	}
	
	/**
	 * Unlike getStrStatus, this replaces null with "" and keeps it.
	 */
	public String getStatusDesc(){
		statusDesc = statusDesc == null?"":statusDesc;
		return statusDesc;
	}
	
	/**
	 * 相当于4=司机，5=乘客，也可以是1，2
	 * 
	 * 点击取消后订单状态（点击取消人的标识）
	 * @return
	 */
	public Integer getCancelStatus() {
		return cancelStatus == null?-1:cancelStatus;
	}

	public void setCancelStatus(Integer cancelStatus) {
		this.cancelStatus = cancelStatus;
	}

	private long getDepartTime(){
		return departTime ==null?0L:departTime;
	}
	
	/**
	 * An unset departure time is formatted as 0 through DateTime.
	 */
	public String getUIDepartTime(){
		return new DateTime(getDepartTime()).getStringDateWeek("MM月dd日  HH:mm");
	}
	
	private int getOrderAmount() {
		return orderAmount == null ? 0:orderAmount;
	}

	/**
	 * 2550 cents becomes 25.5F; the three formatted variants below all start from this value.
	 */
	public float getUIOrderAmount() {
		return getOrderAmount()/100F;
	}
	
	public String getUIOrderAmount2(){
		return FrameHelp.getDouble2(getUIOrderAmount());
	}
	
	public String getUIOrderAmount2Int(){
		return FrameHelp.getDouble2Int(getUIOrderAmount());
	}
	
	public String getUIOrderAmount2Float(){
		return FrameHelp.getDouble2Float(getUIOrderAmount());
	}
	
	public void setDistanc(Integer distanc) {
		this.distance = distanc;
	}

	/**
	 * Stores -1 when distance is unset, so the field stays non-null afterwards.
	 */
	public Integer getDistance() {
		if(distance == null){
			distance = -1;
		}

		return distance;
	}
	
	/**
	 * The stored value is in hundredths, so 1250 gives 12.5F.
	 */
	public float getUIKilometre() {
		return kilometre == null? 0 : kilometre/100F;
	}
	
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * The value is written into orderCreateTime.
	 */
	public void setOrderStartTime(Long orderStartTime) {
		this.orderCreateTime = orderStartTime;
	}

	public void setOrderEndTime(Long orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public void setOrderAmount(Integer orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setKilometre(Integer kilometre) {
		this.kilometre = kilometre;
	}

	public void setPath(BaseRoute path) {
		this.path = path;
	}

	public Integer getCareeStatus() {
		return careeStatus == null ? 1:careeStatus;
	}

	public void setCareeStatus(Integer careeStatus) {
		this.careeStatus = careeStatus;
	}

	/**
	 * true stores 0 and false stores 1, matching the check in isNewForPassager.
	 */
	public void setIsNewForPassager(boolean isNewForPassager) {
		if(isNewForPassager)
			setCareeStatus(0);
		else
			setCareeStatus(1);
	}
	
	public boolean isNewForPassager(){
		return getCareeStatus() == 0;
	}
	
	public void setIsNewForDriver(boolean isNewForDriver) {
		if(isNewForDriver)
			setCarerStatus(0);
		else
			setCarerStatus(1);
	}
	
	public boolean isNewForDriver(){
		return getCarerStatus() == 0;
	}
	
	public Integer getCarerStatus() {
		return carerStatus == null? 1:carerStatus;
	}

	public void setCarerStatus(Integer carerStatus) {
		this.carerStatus = carerStatus;
	}

	/**
	 * Reads orderDel; null is stored as 0, and any non-zero value gives true.
	 */
	public boolean isCanDel() {
		if(orderDel == null)orderDel = 0;
		
		return orderDel != 0;
	}
	
	/**
	 * Reads canDel; only exactly 1 gives true, and null is stored as 0.
	 */
	public boolean isMineRoute(){
		canDel = canDel == null?0:canDel;
		return canDel == 1;
	}
	
	/**
	 * Tests status 3 alone, without looking at cancelStatus.
	 */
	public boolean isMineRouteCancled(){
		return  getIntStatus() == 3;
	}
	
	/**
	 * 根据状态判断乘客订单是否执行完成
	 * @return
	 */
	public boolean isPassagerOrderFinished(){
		// A null status is stored as -1, which none of the finished codes match.
		orderStatus = orderStatus == null?-1:orderStatus;
		// Passenger terminal codes are 4, 8, 10 and 12. Status 3 is finished only when
		// cancelStatus is 12 or 3, so status 3 with cancelStatus 4 returns false.
		if(orderStatus == 4 
				|| orderStatus == 8 
				|| orderStatus == 10
				|| orderStatus == 12 ){
			return true;
		}
		
		if(orderStatus == 3){
			return getCancelStatus() == 12 || getCancelStatus() == 3;
		}else{
			return false;
		}
		
	}
	
	/**
	 * 根据状态判断司机订单是否执行完成
	 * @return
	 */
	public boolean isDriverOrderFinished(){
		orderStatus = orderStatus == null?-1:orderStatus;
		// The driver side uses 5 and 13 where the passenger check uses 4 and 12.
		if(orderStatus == 5 
				|| orderStatus == 8 
				|| orderStatus == 10
				|| orderStatus == 13 ){
			return true;
		}
		
		if(orderStatus == 3){
			return getCancelStatus() == 13 || getCancelStatus() == 3;
		}else{
			return false;
		}
		
	}

	/**
	 * Requires both an attached OrderSubject and a non-null subId.
	 */
	public boolean isSubject(){
		return subjects != null && subjects.getSubId() != null;
	}
	
	public OrderSubject getSubjects() {
		return subjects;
	}

	public void setSubjects(OrderSubject subjects) {
		this.subjects = subjects;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

}
