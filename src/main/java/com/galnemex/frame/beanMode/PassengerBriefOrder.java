/*
 * Extends BaseBriefOrder with a carer User and a car CarInfo; each getter returns a new empty
 * object when its field is unset, so callers can chain without null checks.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.User;

public class PassengerBriefOrder extends BaseBriefOrder {
	private User carer;
	private CarInfo car;

	public User getUserInfo() {
		return carer == null ? new User() : carer;
	}
	public CarInfo getCarInfo() {
		return car == null ? new CarInfo() : car;
	}

	public void setCarer(User carer) {
		this.carer = carer;
	}

	public void setCar(CarInfo car) {
		this.car = car;
	}

}
