/*
 * Rates a car as economy, comfort or luxury, each carrying a fixed numeric code from 1 to 3.
 */
package com.galnemex.frame.types;

/*
 * 车型等级分类
 */
public enum CarLevel {
	eTypeEconomicalCar(1), // 经济
	eTypeComfortCar(2), // 舒适
	eTypeLuxuryCar(3); // 豪华

	private int value;

	private CarLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
