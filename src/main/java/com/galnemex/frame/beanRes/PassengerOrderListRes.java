/*
 * Paged passenger order list reply with brief orders, routes and a count.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

public class PassengerOrderListRes extends ResponseData {
	
	private ArrayList<PassengerBriefOrder> orders;
	private ArrayList<OrderRoute> paths;
	private int count;
	
	public int getCount() {
		return count;
	}
	
	/**
	 * A missing list gives a new empty list on each call; getPaths has no such default and can
	 * return null.
	 */
	public ArrayList<PassengerBriefOrder> getOrderList() {
		return orders==null?new ArrayList<>():orders;
	}
	public ArrayList<OrderRoute> getPaths() {
		return paths;
	}
	
}
