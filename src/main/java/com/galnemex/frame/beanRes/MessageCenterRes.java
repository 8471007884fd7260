/*
 * Response for a message center summary: unread messages, account amount in fen, coupon count, a
 * green flag, carer role, order counts, three auth codes and a user version. Count getters report
 * missing values as 0, while the role, auth and version getters report them as -1.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.FrameHelp;

public class MessageCenterRes  extends ResponseData {

	private Integer msgUnread;//未读消息
	private Integer amount;   //账户金额 单位分
	private Integer coupon;  //优惠券数
	private Integer green;
	
	private Integer carerRole;
	private Integer carerOrder;
	private Integer careeOrder;
	private Integer pushOrder;
	
	
	private Integer idAuth;
	private Integer drivingAuth;
	private Integer driverAuth;
	private Integer usrVersion;
	
	/**
	 * Unboxing a null green throws NullPointerException, which the empty catch swallows, so a
	 * missing flag gives 0.
	 */
	public int getEasyAccessStatus(){
		int status = 0;
		try {
			status = green;
		}catch(Exception e){}
		return status;
		
	}
	/**
	 * Divides fen by 100, so 1234 becomes 12.34 before FrameHelp.getDouble1 formats it; a null
	 * amount throws on unboxing and the result stays "0.00".
	 */
	public String getUIAmount() {
		String amountStr = "0.00";
		try {
			amountStr = FrameHelp.getDouble1(amount / 100d);
		}catch(Exception e){}
		return amountStr;
	}
	
	public Integer getIdAuth() {
		return idAuth == null ? -1 : idAuth;
	}


	public void setIdAuth(Integer idAuth) {
		this.idAuth = idAuth;
	}


	public Integer getDriverAuth() {
		return driverAuth == null ? -1 : driverAuth;
	}


	public void setDriverAuth(Integer driverAuth) {
		this.driverAuth = driverAuth;
	}


	public Integer getDrivingAuth() {
		return drivingAuth == null ? -1 : drivingAuth;
	}


	public void setDrivingAuth(Integer drivingAuth) {
		this.drivingAuth = drivingAuth;
	}


	public Integer getUsrVersion() {
		return usrVersion == null ? -1 : usrVersion;
	}


	public void setUsrVersion(Integer usrVersion) {
		this.usrVersion = usrVersion;
	}


	public Integer getCareeOrder() {
		return careeOrder == null ? 0 : careeOrder;
	}


	public void setCareeOrder(Integer careeOrder) {
		this.careeOrder = careeOrder;
	}


	public Integer getCarerOrder() {
		return carerOrder == null ? 0 : carerOrder;
	}


	public void setCarerOrder(Integer carerOrder) {
		this.carerOrder = carerOrder;
	}


	public Integer getPushOrder() {
		return pushOrder == null ? 0 : pushOrder;
	}


	public void setPushOrder(Integer pushOrder) {
		this.pushOrder = pushOrder;
	}


	public Integer getMsgUnread() {
		return msgUnread == null ? 0 : msgUnread;
	}


	public void setMsgUnread(Integer msgUnread) {
		this.msgUnread = msgUnread;
	}


	public Integer getCoupon() {
		return coupon == null ? 0 : coupon;
	}


	public void setCoupon(Integer coupon) {
		this.coupon = coupon;
	}


	/**
	 * Like the auth and version getters, reports a missing role as -1 rather than 0.
	 */
	public Integer getCarerRole() {
		return carerRole == null ? -1 :carerRole;
	}
	
}
