/*
 * A quote or reply from one user on an order: identity, profile, message, timestamps, status and
 * two price fields. copyJsonFileds fills the instance from another parsed one. price and
 * latestPrice are stored in hundredths by their setters. Getters replace null with defaults: -1
 * for ids, 1 for user type and gender, 0 for price.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

public class PriceInfo extends Base {
	// 报价人 or 应答人
	private Long userId;
	// 订单id
	private Long orderId;
	
	private Long pathId;
	
	// 用户类型
	private Integer userType;
	
	private String nickName;
	private Integer gender;
	
	private String departTime;
	
	private String avatar;
	
	// 留言
	private String message;
	// 消息修改时间
	private String modifyTime;
	
	// 创建时间
	private String createTime;
	
	// 状态
	private Integer status;
	
	// 价格
	private Integer price;
	
	// 最新价格
	private Integer latestPrice;
	
	
	public void setOrderId(long orderId) {
		this.orderId = new Long(orderId);
	}

	public void setPathId(long pathId){
		this.pathId = new Long(pathId);
	}
	
	public long getPathId() {
		return pathId == null ? -1 : pathId;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Clamps to the range 0 to max, then multiplies by 100. For example, (150, 100) stores 10000
	 * and (-3, 100) stores 0.
	 */
	public void setPrice(int price, int max) {
		this.price = setMinMaxPrices(price, max);
	}

	public String getNickName() {
		return nickName;
	}
	
	public long getUserId() {
		return userId == null ? -1 : userId;
	}
	
	public int getUserType(){
		return userType == null ? 1 : userType;
	}
	
	/**
	 * Any exception thrown while comparing with the logged-in user's id leaves the result false.
	 */
	public boolean isSelf(){
		boolean ret = false;
		
		try {
			if(GlobalInfo.getInstance().getUserId() == userId) ret = true;
		} catch (Exception e) {
		}
		
		return ret;
	}

	public int getGender() {
		return gender == null ? 1 : gender;
	}

	// 性别未知时按男性处理
	public boolean isMale(){
		boolean ret = true;
		try {
			// A null gender throws on unboxing and is caught, so the default true stands. Any
			// value other than 1 gives false.
			if(gender != 1) ret = false;
		} catch (Exception e) {
		}
		
		return ret;
	}

	public String getThumbAvatarURL(){
		return FrameHelp.getURL(avatar, ImageQuality.eQualityThumb160x160);
	}
	
	public String getAvatar(){
		return avatar;
	}
	
	public String getMessage() {
		return message;
	}

	public String getModifyTime() {
		return modifyTime;
	}
	

	public String getCreateTime() {
		return createTime;
	}
	
	public String getUIDepartTime() {
		// Parses the stored time with seconds and reformats it without the seconds.
		DateTime mTime = new DateTime(departTime, "yyyy-MM-dd HH:mm:ss");
		return mTime.getStringDate("yyyy-MM-dd HH:mm");
	}
	
	/**
	 * Returns the raw value in hundredths, not whole units, and returns null when unset.
	 */
	public Integer getLatestPrice() {
		return latestPrice==null ? null: latestPrice;
	}
	
	/**
	 * Null is stored as null; otherwise 25 is stored as 2500.
	 */
	public void setLatestPrice(Integer latestPrice) {
		if(latestPrice == null)
			this.latestPrice = latestPrice;
		else
			this.latestPrice = latestPrice * 100;
	}
	
	public int getPrice(){
		return price == null ? 0 : price;
	}

	public int getUIPrice(){
		return price == null ? 0 : price/100;
	}
	
	private int setMinMaxPrices(int price, int max) {
		if(price <= 0) price = 0;
		if(price >= max) price = max;
		return price*100;
	}
	
	public long getOrderId() {
		return orderId == null ? -1 : orderId;
	}

	/**
	 * Copies every field except pathId and price, which keep their current values. latestPrice is
	 * copied raw, without scaling again.
	 */
	public void copyJsonFileds(PriceInfo object) throws NullPointerException {
		if(object == null) throw new NullPointerException();
		id = object.id;
		avatar = object.avatar;
		gender = object.gender;
		message = object.message;
		modifyTime = object.modifyTime;
		userId = object.userId;
		userType = object.userType;
		departTime = object.departTime;
		createTime = object.createTime;
		status = object.status;
		orderId = object.orderId;
		nickName = object.nickName;
		latestPrice = object.latestPrice;

		reset();
	}
	
	private void reset(){

	}
	
	@Override
	public String toString() {
		return "PriceInfo {userId="+userId
				+", orderId="+orderId
				+", pathId="+pathId
				+", userType="+userType
				+", nickName="+nickName
				+", gender="+gender
				+", departTime="+departTime
				+", avatar="+avatar
				+", message="+message
				+", modifyTime="+modifyTime
				+", createTime="+createTime
				+", status="+status
				+", price="+price
				+ ", latestPrice=" + latestPrice
                + "}";
	}
}
