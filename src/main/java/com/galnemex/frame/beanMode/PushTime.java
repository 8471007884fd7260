/*
 * Holds a start hour and an end hour on top of Base; both getters report an unset hour as 0
 * instead of null, so callers can compare hours directly.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.Base;

public class PushTime extends Base{
	private Integer endHour;
	private Integer startHour;
	
	public Integer getEndHour() {
		return endHour == null ? 0 : endHour;
	}
	public void setEndHour(Integer endHour) {
		this.endHour = endHour;
	}
	public Integer getStartHour() {
		return startHour == null ? 0 : startHour;
	}
	public void setStartHour(Integer startHour) {
		this.startHour = startHour;
	}
	
}
