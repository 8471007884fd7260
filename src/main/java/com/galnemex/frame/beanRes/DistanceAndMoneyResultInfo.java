/*
 * Holds a meter count and a per-car price list, with copyFormJson copying both fields from another
 * instance; the list reference is shared, not copied.
 */
package com.galnemex.frame.beanRes;

import java.util.List;

public class DistanceAndMoneyResultInfo {

	private Long meterCount;
	private List<DistanceAndMoneyCar> car;
	
	public void copyFormJson(DistanceAndMoneyResultInfo json){
		this.meterCount = json.getMeterCount();
		this.car = json.getCar();
	}
	
	public Long getMeterCount() {
		return meterCount ;
	}
	public Long getUIMeterCount() {
		// Integer division by 1000 drops the remainder, so 2999 gives 2; null gives 0.
		return (meterCount == null ? 0 : meterCount) / 1000;
	}
	public void setMeterCount(Long meterCount) {
		this.meterCount = meterCount;
	}
	public List<DistanceAndMoneyCar> getCar() {
		return car;
	}
	public void setCar(List<DistanceAndMoneyCar> car) {
		this.car = car;
	}

}
