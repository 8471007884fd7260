/*
 * Holds one row of passenger home screen counters as a plain bean whose fields are all boxed, so
 * null stands for an unset count. Unlike DbCarOwnerMainInfo, it has a route count but no follower,
 * collected-route or route-message counts.
 */
package com.galnemex.frame.dao;

/**
 * 乘客端主界面信息表
 */
public class DbPassengerMainInfo {

	/**
	 * Stays null unless set through a constructor or setId.
	 */
	private Long id;
	/**
	 * 订单数量
	 */
	private Integer orderCount;
	/**
	 * 路线数量
	 */
	private Integer routeCount;
	/**
	 * 消息数量
	 */
	private Integer messageCount;
	/**
	 * 新消息数量
	 */
	private Integer newMessageCount;
	/**
	 * 订单消息未读数量
	 */
	private Integer orderMessageUnReadCount;
	/**
	 * 系统消息未读数量
	 */
	private Integer sysMessageUnReadCount;

	public DbPassengerMainInfo() {
	}

	public DbPassengerMainInfo(Long id) {
		this.id = id;
	}

	/**
	 * Takes the counts in field declaration order: order, route, message, new message,
	 * order-message unread and system-message unread.
	 */
	public DbPassengerMainInfo(Long id, Integer orderCount, Integer routeCount,
			Integer messageCount, Integer newMessageCount, Integer orderMessageUnReadCount,
			Integer sysMessageUnReadCount) {
		this.id = id;
		this.orderCount = orderCount;
		this.routeCount = routeCount;
		this.messageCount = messageCount;
		this.newMessageCount = newMessageCount;
		this.orderMessageUnReadCount = orderMessageUnReadCount;
		this.sysMessageUnReadCount = sysMessageUnReadCount;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	/**
	 * Setters accept null and any int, negative values included, without checks.
	 */
	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public Integer getRouteCount() {
		return routeCount;
	}

	public void setRouteCount(Integer routeCount) {
		this.routeCount = routeCount;
	}

	public Integer getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}

	public Integer getNewMessageCount() {
		return newMessageCount;
	}

	public void setNewMessageCount(Integer newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public Integer getOrderMessageUnReadCount() {
		return orderMessageUnReadCount;
	}

	public void setOrderMessageUnReadCount(Integer orderMessageUnReadCount) {
		this.orderMessageUnReadCount = orderMessageUnReadCount;
	}

	public Integer getSysMessageUnReadCount() {
		return sysMessageUnReadCount;
	}

	public void setSysMessageUnReadCount(Integer sysMessageUnReadCount) {
		this.sysMessageUnReadCount = sysMessageUnReadCount;
	}

}
