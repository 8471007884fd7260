/*
 * Read-only view of a passenger's last order whose getters replace null fields with an empty
 * string or 0, so no getter returns null.
 */
package com.galnemex.frame.beanMode;

public class PassagerLastOrder {
	private String orderNo;
	private String orderDesc;
	private Integer orderStatus;
	private Integer canDel;

	public String getOrderNo() {
		return orderNo == null ? "" : orderNo;
	}
	public String getOrderDesc() {
		return orderDesc == null ? "" : orderDesc;
	}
	public int getOrderStatus() {
		return orderStatus == null ? 0 :  orderStatus;
	}
	public Integer getCanDel() {
		return canDel == null ? 0 : canDel;
	}


}
