/*
 * Response carrying only a prize description, read through a getter with an empty-string fallback.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

/**获取中奖信息*/
public class DriverOrderPrizeRes extends ResponseData{

	private String prizeDesc;

	/**返回中奖信息，如果没有返回空字符串*/
	public String getPrizeDesc() {
		return prizeDesc == null ? "" : prizeDesc;
	}
	
	
}
