/*
 * Response for the driver order list: subject entries, brief orders, a total count, and prize text
 * and link.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.OrderSubject;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

/**车主端订单列表*/
public class DriverOrderListRes  extends ResponseData{

	private ArrayList<OrderSubject> subjects;
	private ArrayList<DriverBriefOrder> orders;
	private Integer count;
	private String prizeDesc;
	private String prizeUrl;
	
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Writes 0 back into the field when it is null, so later reads see a set value.
	 */
	public int getCount() {
		if (count == null) {
			count = 0;
		}
		return count;
	}

	/**
	 * prizeDesc and prizeUrl have no fallback and may be null, unlike the two list getters.
	 */
	public String getPrizeDesc() {
		return prizeDesc ;
	}
	
	public ArrayList<OrderSubject> getSubjects() {
		return subjects == null ? new ArrayList<>() : subjects;
	}

	public ArrayList<DriverBriefOrder> getOrderList() {
		return orders == null ? new ArrayList<>() : orders;
	}
	/**获取中奖地址
	 * @return url*/
	public String getPrizeUrl() {
		return prizeUrl ;
	}
	
	
}
