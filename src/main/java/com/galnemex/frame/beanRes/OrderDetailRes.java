/*
 * Holds one order's detail reply: order, route, car, account, message group and a user, with
 * getters that rename the fields (getOrderInfo returns order, getRouteInfo returns path). The user
 * is kept in three fields that setUsr fills with the same object and getUserInfo reads in priority
 * order.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.CarInfo;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.ResponseData;

public class OrderDetailRes extends ResponseData {

	private Order order;
	private OrderRoute path;
	private User usr;
	private Account account;
	private CarInfo car;
	private User caree;
	private User carer;
	private MsgGroup msgGroup;

	public Order getOrderInfo() {
		return order;
	}

	public OrderRoute getRouteInfo() {
		return path;
	}

	/**
	 * Returns the first non-null of usr, caree and carer, so a reply that carries only caree or
	 * carer still yields a user; it returns null only when all three are null.
	 */
	public User getUserInfo() {
		if(this.usr != null) {
			return this.usr;
		}else if(this.caree != null){
			return this.caree;
		}else if(this.carer != null){
			return this.carer;
		}
		return null;
	}

	public Account getAccountInfo() {
		return account;
	}

	public CarInfo getCarInfo() {
		return this.car;
	}

	public MsgGroup getMsgGroup(){
		return this.msgGroup;
	}

	@Override
	public String toString() {
		return "OrderDetailRes [order=" + order + ", path=" + path + ", usr=" + usr + ", account=" + account
				+ ", msgGroup=" + msgGroup + "]";
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setRoute(OrderRoute path) {
		this.path = path;
	}

	public void setUsr(User usr) {
		this.usr = usr;
		this.caree = usr;
		this.carer = usr;
	}

	public void setCar(CarInfo car) {this.car = car;}

	public void setAccount(Account account){
		this.account = account;
	}

	public void setMsgGroup(MsgGroup msgGroup) {
		this.msgGroup = msgGroup;
	}
}
