/*
 * Holds a car level with its estimated order amount in fen and converts the amount to yuan for
 * display.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.utils.FrameHelp;

public class DistanceAndMoneyCar {
	private Integer carLevel ;
	private Integer orderAmount;//测算价格(单位分)
	
	public int getCarLevel() {
		return carLevel == null ? 0 : carLevel;
	}
	public void setCarLevel(int carLevel) {
		this.carLevel = carLevel;
	}
	public int getOrderAmount() {
		return FrameHelp.integerToInt(orderAmount);
	}
	public void setOrderAmount(int orderAmount) {
		this.orderAmount = orderAmount;
	}
	/** 以元为单位*/
	public float getUIAmount() {
		// Divides by 100, so 2550 fen gives 25.5; getUIAmount2 formats the same value through
		// FrameHelp.getDouble2.
		return getOrderAmount() / 100f;
	}
	
	public String getUIAmount2() {
		return FrameHelp.getDouble2(getOrderAmount() / 100f);
	}
	
}
