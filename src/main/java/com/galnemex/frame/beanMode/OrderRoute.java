/*
 * Extends a base route with order details: passenger count, car level, city, total in cents,
 * distance in metres, the chosen coupon and campaign, and the passenger's position when ordering.
 * Getters convert these for display, such as cents to yuan and metres to kilometres, and derive a
 * republish time from the departure time. The coupon and campaign are held as objects, and their
 * ids are read through them, returning null when none is attached.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.types.CarLevel;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

import java.util.Calendar;

public class OrderRoute extends BaseRoute {

	private Integer careeCount;// 乘客数量
	private Integer carLevel;// 车型 1.经济型 2.舒适型 3.商务型/豪华型
	private String cityName;// 城市名
	private Integer orderAmount;// 订单总额

	public long getRePublishTime(){
		// Only hour and minute come from the departure; the date, seconds and milliseconds come
		// from now, and one day is added. A departure at 08:30, read on the 5th at 15:10:42, gives
		// the 6th at 08:30:42 in the device time zone.
		Calendar calendarTemp = Calendar.getInstance();
		calendarTemp.setTimeInMillis(getDepartTime());
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.set(Calendar.HOUR_OF_DAY, calendarTemp.get(Calendar.HOUR_OF_DAY));
		calendarDate.set(Calendar.MINUTE, calendarTemp.get(Calendar.MINUTE));
		calendarDate.add(Calendar.DAY_OF_MONTH, 1);
		return calendarDate.getTimeInMillis();
	}
	public String getUIRePublishTime(){
		return new DateTime(getRePublishTime()).getStringDateWeek("MM月dd日  HH:mm");
	}
	/** 乘客数量 */
	public int getPassengerCount() {
		return FrameHelp.integerToInt(careeCount);
	}

	public void setPassengerCount(Integer count) {
		this.careeCount = count;
	}

	/*
	 * 1:经济型； 2：舒适型； 3：商务型、豪华型， 默认:经济型
	 */
	public int getCarType() {
		return FrameHelp.integerToInt(carLevel);
	}

	/**
	 * 1.经济型 2.舒适型 3.商务型/豪华型
	 * */
	public CarLevel getCarLevel() {
		// Code 2 maps to comfort, 3 to luxury, and any other value to economical.
		switch (getCarType()) {
		case 2:
			return CarLevel.eTypeComfortCar;
		case 3:
			return CarLevel.eTypeLuxuryCar;
		default:
			return CarLevel.eTypeEconomicalCar;
		}
	}

	/**
	 * 1：经济型; 2：舒适型; 3：商务型、豪华型
	 */
	public void setCarType(int type) {
		this.carLevel = type;
	}
	/**M转化成kM*/
	public Long getUIMeterCount(){
		// Integer division truncates, e.g. 2999 m → 2 km.
		return getMeterCount() / 1000l;
	}
	/**M*/
	public Long getMeterCount() {
		return meterCount == null ? 0 : meterCount;
	}

	public void setMeterCount(Long count) {
		this.meterCount = count;
	}

	public int getOrderAmount() {
		return FrameHelp.integerToInt(orderAmount);
	}

	public String getUIOrderAmount() {
		return FrameHelp.getDouble2(getOrderAmount() / 100.0f);
	}

	public void setOrderAmount(Integer amount) {
		this.orderAmount = amount;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	private Long meterCount;// 路程里程 M
	private Coupon coupon;// 优惠券
	private CouponEvent couponEvent;// 优惠券活动

	private double userLat;// 乘客发起订单时所在的纬度
	private double userLon;// 乘客发起订单时所在的经度

	public String getCouponId() {
		return coupon == null ? null : coupon.getCouponId();
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public CouponEvent getCouponEvent() {
		return couponEvent;
	}

	public String getCouponEventId() {
		return couponEvent == null ? null : couponEvent.getTopicId();
	}

	public void setCouponEvent(CouponEvent couponEvent) {
		this.couponEvent = couponEvent;
	}

	public double getUserLat() {
		return userLat;
	}

	public void setUserLat(double userLat) {
		this.userLat = userLat;
	}

	public double getUserLon() {
		return userLon;
	}

	public void setUserLon(double userLon) {
		this.userLon = userLon;
	}

	/** 乘客发起订单时所在的经度，同 setUserLon */
	public void setLocationLon(double lon) {
		// Both location setters just delegate, so userLat and userLon are the only stored
		// position.
		setUserLon(lon);
	}

	/** 乘客发起订单时所在的纬度，同 setUserLat */
	public void setLocationLat(double lat) {
		setUserLat(lat);
	}

}
