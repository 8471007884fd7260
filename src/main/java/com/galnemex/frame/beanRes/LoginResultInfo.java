/*
 * Holds a meter count and a per-car price list, with copyFormJson copying both from another
 * instance; the count is a primitive long, so it starts at 0.
 */
package com.galnemex.frame.beanRes;

import java.util.List;

public class LoginResultInfo {
	private long meterCount;
	private List<DistanceAndMoneyCar> car;
	
	public void copyFormJson(LoginResultInfo json){
		this.meterCount = json.getMeterCount();
		this.car = json.getCar();
	}
	
	public long getMeterCount() {
		return meterCount;
	}
	public void setMeterCount(int meterCount) {
		this.meterCount = meterCount;
	}
	public List<DistanceAndMoneyCar> getCar() {
		return car;
	}
	public void setCar(List<DistanceAndMoneyCar> car) {
		this.car = car;
	}
}
