/*
 * Reply to a payment status query, carrying only the order.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.netapi.ResponseData;

public class PayStatusRes extends ResponseData{
	
	private Order order;
	
	public Order getOrder(){
		return order;
	}
}
