/*
 * Serializable extra data for a quote: contact phone, next call interval, promised and refused
 * flags, route share type, price factor, mileage in metres, and both endpoints with addresses and
 * coordinates. getMaxPrice turns route type, distance and factor into a price cap through
 * FrameHelp. Numeric getters replace null with 0, or -1 for pathId.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.utils.FrameHelp;

import java.io.Serializable;

public class QuoteExtraMessage implements Serializable {
	private String phone;
	
	private Integer nextInvocationInterval;
	
	private Integer isPromised;
	private Integer isRefused;
	
	private Long pathId;
	
	private Integer shareType;
	
	private Integer periodic;
	
	private Double priceFactor;
	
	private Integer mileage; // 路程
	
	private String departAddrs;
	private String destAddrs;
	
	private Double departLat;
	private Double departLon;
	
	private Double destLat;
	private Double destLon;
	
	public QuoteExtraMessage(){
	}
	
	/**
	 * isRefused comes last in the parameter list, after the coordinates, not in field order.
	 */
	public QuoteExtraMessage(String phone, Integer nextInvocationInterval, Integer isPromised
			, Long pathId, Integer shareType, Integer periodic, Double priceFactor
			, Integer mileage, String departAddrs, String destAddrs, Double departLat
			, Double departLon, Double destLat, Double destLon, Integer isRefused){
		this.phone=phone;
		this.nextInvocationInterval=nextInvocationInterval;
		this.isPromised=isPromised;
		this.mileage = mileage;
		this.periodic = periodic;
		this.shareType = shareType;
		this.priceFactor = priceFactor;
		this.mileage = mileage;
		this.departAddrs = departAddrs;
		this.destAddrs = destAddrs;
		this.pathId = pathId;
		this.departLat = departLat;
		this.departLon = departLon;
		this.destLat = destLat;
		this.destLon = destLon;
		this.isRefused = isRefused;
	}
	
	/**
	 * Copies all fifteen fields, nulls included, and throws on a null source.
	 */
	public void copyFom(QuoteExtraMessage m) throws NullPointerException {
		if(m == null) throw new NullPointerException();
		
		this.phone = m.phone;
		this.nextInvocationInterval = m.nextInvocationInterval;
		this.isPromised = m.isPromised;
		this.shareType = m.shareType;
		this.mileage = m.mileage;
		this.pathId = m.pathId;
		this.periodic = m.periodic;
		this.priceFactor = m.priceFactor;
		this.departAddrs = m.departAddrs;
		this.destAddrs = m.destAddrs;
		this.departLat = m.departLat;
		this.departLon = m.departLon;
		this.destLat = m.destLat;
		this.destLon = m.destLon;
		this.isRefused = m.isRefused;
	}
	
	public String getPhone(){
		return phone;
	}
	
	public long getPathId(){
		return pathId != null ? pathId : -1;
	}
	
	public int getNextInvocationInterval(){
		return nextInvocationInterval != null ? nextInvocationInterval : 0;
	}
	
	public void setPhone(String phone){
		this.phone=phone;
	}
	
	public void setNextInvocationInterval(Integer nextInvocationInterval){
		this.nextInvocationInterval=nextInvocationInterval;
	}
	
	public String getDepartAddrs(){
		return departAddrs;
	}
	
	public String getDestAddrs(){
		return destAddrs;
	}
	
	public boolean isRefused(){
		boolean ret = false;
		try {
			// Only 1 counts as refused; null throws on unboxing and is caught, leaving false.
			if(isRefused == 1) ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	public boolean isReachOrder() {
		boolean ret = false;
		try {
			// Only 1 counts as promised; a null value gives false in the same way.
			if(isPromised == 1) ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
	
	// 是否是上下班路线，类型未知时按上下班路线处理
	public boolean isWorkRoute(){
		boolean ret = true;
		try {
			// shareType 1 or 3 gives true and any other value gives false. A null shareType throws
			// and is caught, so it stays true.
			if(shareType != 1 && shareType != 3) ret = false;
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	public double getPriceFactor() {
		return priceFactor != null ? priceFactor : 0;
	}
	
	/**
	 * Picks the work-route or long-route cap from FrameHelp. Both are fed the same prime cost, and
	 * a null shareType takes the work-route cap.
	 */
	public int getMaxPrice(){
		return isWorkRoute() ? FrameHelp.getWorkMaxPrice(getPrimeCost()) : FrameHelp.getLongMaxPrice(getPrimeCost());
	}
	
	public long getKiloMeter(){
		// Rounds metres up to whole kilometres: 1 and 1000 give 1, 1001 gives 2, and 0 or null
		// gives 0.
		return mileage != null ? (long)Math.ceil(mileage*1.0/1000) : 0;
	}
	
	// 设置里程
	public void setMileage(long mileage) {
		// The long is cast to int before it is stored.
		this.mileage = (int)mileage;
	}
	
	private double getPrimeCost(){
		// Uses the rounded-up kilometres and a price factor of 0 when unset. The formula itself is
		// in FrameHelp.
		return FrameHelp.getPrimeCost(getKiloMeter(), getPriceFactor());
	}

	// 出发地纬度
	public double getDepartLat() {
		return departLat != null ? departLat : 0;
	}

	// 出发地经度
	public double getDepartLon() {
		return departLon != null ? departLon : 0;
	}
	
	// 目的地纬度
	public double getDestLat() {
		return destLat != null ? destLat : 0;
	}

	// 目的地经度
	public double getDestLon() {
		return destLon != null ? destLon : 0;
	}
	
	@Override
	public String toString() {
		return "QuoteExtraMessage [phone=" + phone +
				", nextInvocationInterval=" + nextInvocationInterval +
				", isPromised=" + isPromised + 
				", isRefused=" + isRefused + 
				", pathId=" + pathId +
				", shareType=" + shareType +
				", periodic=" + periodic + 
				", priceFactor=" + priceFactor +
				", mileage=" + mileage +
				", departAddrs=" + departAddrs +
				", destAddrs=" + destAddrs +
				", departLat=" + departLat +
				", departLon=" + departLon +
				", destLat=" + destLat +
				", destLon=" + destLon +
				"]";
	}
}
