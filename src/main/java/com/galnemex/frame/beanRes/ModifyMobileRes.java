/*
 * Response holding the previous mobile number and the time it was changed, with a formatted time
 * for display.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.DateTime;

public class ModifyMobileRes  extends ResponseData {

	private String mobile;
	private Long createTime;
	/**
	 * Writes into createTime, the field that getModifyTime and getUIModifyTime read.
	 */
	public void setModifyTime(long modifyTime) {
		this.createTime = modifyTime; 
	}
	public String getPreviousMobile() {
		return mobile;
	}
	private long getModifyTime() {
		return createTime == null ? 0 : createTime;
	}
	/**
	 * Only a positive time is formatted as year-month-day hour:minute; a zero, negative or missing
	 * time gives "N/A".
	 */
	public String getUIModifyTime(){
		if(getModifyTime() > 0){
			return new DateTime(createTime).getStringDates("yyyy-MM-dd HH:mm");
		}else{
			return "N/A";
		}
	}
	
	@Override
	public String toString() {
		return "ModifyMobileRes [mobile=" + mobile + ", createTime=" + createTime + "]";
	}
	
	
}
