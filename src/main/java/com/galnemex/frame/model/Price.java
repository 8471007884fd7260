/*
 * Serializable holder for a total price kept in hundredths. The setter scales by 100,
 * getCountPrice returns the raw stored value and getUICountPrice returns whole units.
 */
package com.galnemex.frame.model;

import java.io.Serializable;

public class Price implements Serializable {
	private Integer countPrice;
	
	public void copyJsonFileds(Price price) throws NullPointerException{
		if(price == null) throw new NullPointerException();
		this.countPrice = price.countPrice;
		
	}
	
	public int getCountPrice(){
		return countPrice == null ? 0 : countPrice;
	}
	
	public int getUICountPrice() {
		return countPrice == null ? 0 : countPrice/100;
	}

	public void setCountPrice(int countPrice) {
		// setCountPrice(35) stores 3500. getCountPrice then returns 3500 and getUICountPrice
		// returns 35.
		this.countPrice = new Integer(countPrice*100);
	}

	@Override
	public String toString() {
		return "Price{countPrice="+countPrice+"}";
	}
}
