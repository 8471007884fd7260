/*
 * Response with a message count and a list of BriefMessage entries; the getters return 0 and a new
 * empty list in place of null, and the setters replace each value directly.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.BriefMessage;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class MainMessageRes extends ResponseData {
	private Integer count;
	private List<BriefMessage> msgs;
	
	
	
	
	public Integer getCount() {
		return count == null ? Integer.valueOf(0) : count;
	}




	public void setCount(Integer count) {
		this.count = count;
	}




	public List<BriefMessage> getMsgGroup() {
		return msgs == null ? new ArrayList<>() : msgs;
	}




	public void setMsgGroup(List<BriefMessage> msgs) {
		this.msgs = msgs;
	}
	
}
