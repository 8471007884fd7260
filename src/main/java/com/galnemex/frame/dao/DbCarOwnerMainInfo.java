/*
 * Holds one row of car-owner home screen counters as a plain bean that greenDAO reads and writes
 * through DbCarOwnerMainInfoDao. Every field is a boxed type, so null stands for a column with no
 * value.
 */
package com.galnemex.frame.dao;

/**
 * 车主端主界面信息表
 */
public class DbCarOwnerMainInfo {

	/**
	 * A null id lets SQLite assign one on insert, after which the DAO writes the new row id back
	 * through setId.
	 */
	private Long id;
	/**
	 * 订单数量
	 */
	private Integer orderCount;
	/**
	 * 跟随车主人数
	 */
	private Integer followUserCount;
	/**
	 * 收藏路线数量
	 */
	private Integer collectRouteCount;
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
	 * 路线消息未读数量
	 */
	private Integer routeMessageUnReadCount;
	/**
	 * 系统消息未读数量
	 */
	private Integer sysMessageUnReadCount;

	/**
	 * Leaves every field null, id included.
	 */
	public DbCarOwnerMainInfo() {
	}

	public DbCarOwnerMainInfo(Long id) {
		this.id = id;
	}

	/**
	 * Parameter order matches the column order 0 to 8 that DbCarOwnerMainInfoDao.readEntity
	 * passes. All counts are Integer, so reordering either side still compiles but swaps values.
	 */
	public DbCarOwnerMainInfo(Long id, Integer orderCount, Integer followUserCount,
			Integer collectRouteCount, Integer messageCount, Integer newMessageCount,
			Integer orderMessageUnReadCount, Integer routeMessageUnReadCount,
			Integer sysMessageUnReadCount) {
		this.id = id;
		this.orderCount = orderCount;
		this.followUserCount = followUserCount;
		this.collectRouteCount = collectRouteCount;
		this.messageCount = messageCount;
		this.newMessageCount = newMessageCount;
		this.orderMessageUnReadCount = orderMessageUnReadCount;
		this.routeMessageUnReadCount = routeMessageUnReadCount;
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
	 * Setters store the value as given, null included; no range checks apply, so negative counts
	 * are accepted.
	 */
	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public Integer getFollowUserCount() {
		return followUserCount;
	}

	public void setFollowUserCount(Integer followUserCount) {
		this.followUserCount = followUserCount;
	}

	public Integer getCollectRouteCount() {
		return collectRouteCount;
	}

	public void setCollectRouteCount(Integer collectRouteCount) {
		this.collectRouteCount = collectRouteCount;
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

	public Integer getRouteMessageUnReadCount() {
		return routeMessageUnReadCount;
	}

	public void setRouteMessageUnReadCount(Integer routeMessageUnReadCount) {
		this.routeMessageUnReadCount = routeMessageUnReadCount;
	}

	public Integer getSysMessageUnReadCount() {
		return sysMessageUnReadCount;
	}

	public void setSysMessageUnReadCount(Integer sysMessageUnReadCount) {
		this.sysMessageUnReadCount = sysMessageUnReadCount;
	}

}
