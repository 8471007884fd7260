package com.galnemex.frame.model;

import java.io.Serializable;

public class UnReadMessage implements Serializable {
	private Integer unReadCount;
	/**
	 * A null message throws on the getter call. A null count becomes 0 here, while copyJsonFiled
	 * keeps null.
	 */
	public void copyFrom(UnReadMessage message){
		this.unReadCount = message.getUnReadMessageCount();
	}
	public void copyJsonFiled(UnReadMessage data) throws NullPointerException{
		if (data == null){
			throw new  NullPointerException();
		}

		this.unReadCount = data.unReadCount;
	}
	public int getUnReadMessageCount(){
		return unReadCount == null ? 0:unReadCount;
	}

	public void setUnReadCount(Integer unReadCount) {
		this.unReadCount = unReadCount;
	}
}
