/*
 * Reply carrying an order, an account, score data and a red-packet amount, text and link; the
 * getters swap null for 0 or an empty string so callers need no null checks.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.netapi.ResponseData;

public class OrderRouteDetailRes extends ResponseData {
	
	private Order 		order;
	private Account 	account;
	private Integer		score;
	private Integer		scoreCount;
	private Long		amountRd;
	private String		contentRd;
	private String		urlRd;	

	public Order getOrder() {
		return order;
	}
	public Account getAccount(){
		return account;
	}
	public Integer getScore() {
		return score==null?0:score;
	}
	/**
	 * Unboxes to int, unlike getScore, which keeps the Integer type.
	 */
	public int getScoreCount(){
		return scoreCount==null?0:scoreCount ;
	}
	public Long getRedAmount(){
		return amountRd==null?0:amountRd ;
	}
	public String getRedContent(){
		return contentRd==null?"":contentRd ;
	}
	public String getRedUrl(){
		return urlRd==null?"":urlRd ;
	}

	
}
