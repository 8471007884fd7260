/*
 * One entry in an order's quote conversation, either a price offer or an IM text or audio message.
 * Entries are either filled from received data or built for the current user by one of the create
 * methods. Those call setUserData, which copies the profile from GlobalInfo and sets
 * isLocalMessage. That flag decides whether the audio path is used as given or resolved through
 * FrameHelp. Price is kept in hundredths, audio duration in milliseconds, and createTime as
 * "yyyy-MM-dd HH:mm:ss" text that the two time getters show relative to today.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.R;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

import java.io.Serializable;

public class QuoteTalk implements Serializable {
	
	private Long id;

	private Long userId;
	
	private Long orderId;
	
	private Integer userType;
	
	private String nickName;
	
	private String avatar;
	
	private Integer gender;
	
	private Integer status;
	
	private String createTime;
	
	private Integer messageType;
	
	private Integer price;
	
	private String message;
	
	private Integer imMessageType;
	
	private String imMessage;
	
	private String imAudioUrl;
	private Integer imAudioDuration;
	
	private Integer imReadStatus;
	
	private Long messageId;
	
	/**
	 * Set to true only by setUserData, so only entries built by the create methods are local.
	 */
	private boolean isLocalMessage = false; // 是否是本地消息
	
	
	public long getId(){
		return id != null ? id : -1;
	}
	
	public long getUserId(){
		return userId != null ? userId : -1;
	}
	
	public long getOrderId(){
		return orderId != null ? orderId : -1;
	}
	
	// 是否是用户自己
	public boolean isSelfMessage(){
		boolean ret = false;
		try {
			// Compares against the logged-in user's id; any exception leaves the result false.
			if(getUserId() == GlobalInfo.getInstance().getUserId()) ret = true;
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	public String getNickName(){
		return nickName;
	}
	
	public String getThumbAvatarURL() {
		return FrameHelp.getURL(avatar, ImageQuality.eQualityThumb160x160);
	}
	
	public boolean isMale(){
		boolean ret = false;
		
		try {
			// Only 1 counts as male; null throws on unboxing and is caught, leaving false.
			if(gender == 1) ret = true;
		} catch (Exception e) {
		}

		return ret;
	}
	
	public String getUICreateTime(){
		DateTime mTime = new DateTime(createTime, "yyyy-MM-dd HH:mm:ss");
		int pastDay = mTime.getPastDay();
		String time = "";
		// pastDay 0 shows only the time. 1 and 2 show the localized yesterday or day-before word
		// plus the time. Anything else shows month, day and time.
		switch(pastDay){
		case 0:
			time = mTime.getStringDate("HH:mm");
			break;
		case 1:
			time = Frame.getInstance().getAppContext().getString(R.string.yesterday)+" "+mTime.getStringDate("HH:mm");
			break;
		case 2:
			time = Frame.getInstance().getAppContext().getString(R.string.before_yesterday)+" "+mTime.getStringDate("HH:mm");
			break;
		default:
			time = mTime.getStringDate("MM月dd日  HH:mm");
			break;
		}
		
		return time;
	}
	
	public String getIMCreateTime(){
		DateTime mTime = new DateTime(createTime, "yyyy-MM-dd HH:mm:ss");
		int pastDay = mTime.getPastDay();
		String time = "";
		// Same day buckets as getUICreateTime, except that 1 and 2 show the day word with no time.
		switch(pastDay){
		case 0:
			time = mTime.getStringDate("HH:mm");
			break;
		case 1:
			time = Frame.getInstance().getAppContext().getString(R.string.yesterday);
			break;
		case 2:
			time = Frame.getInstance().getAppContext().getString(R.string.before_yesterday);
			break;
		default:
			time = mTime.getStringDate("MM月dd日  HH:mm");
			break;
		}
		
		return time;
		
	}
	
	public boolean isPriceMessage(){
		boolean ret = false;
		
		try {
			// messageType 1 means a price message, as set by createLocalPriceTalk; null gives
			// false.
			if(messageType == 1) ret = true;
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	public long getMessageId(){
		return messageId != null ? messageId : -1;
	}

	public int getUIPrice(){
		return price == null ? 0 : price/100;
	}
	
	public String getMessage(){
		return TextUtils.isEmpty(message) ? "" : message;
	}
	
	public IMMessageType getImMessageType(){
		// A null type defaults to text; otherwise EnumHelp maps the stored number.
		return imMessageType == null ? IMMessageType.eImMesTextType : EnumHelp.getImMessageType(imMessageType);
	}
	
	public String getImMessage(){
		return TextUtils.isEmpty(imMessage) ? "" : imMessage;
	}
	
	public String getImAudioUrl(){
		// Local entries keep the path passed to createImAudioTalk; received entries are resolved
		// through FrameHelp.getAudioURL.
		return isIMFormLocal() ? imAudioUrl : FrameHelp.getAudioURL(imAudioUrl);
	}
	
	public int getImAudioDuration(){
		// Milliseconds are truncated to whole seconds, so 4500 gives 4.
		return imAudioDuration != null ? imAudioDuration/1000 : 0;
	}
	
	// 未知阅读状态时视为已读
	public boolean isImRead(){
		boolean ret = true;
		try {
			// imReadStatus 2 is read and 1 is unread. A null value throws and is caught, so the
			// entry counts as read.
			if(imReadStatus != 2) ret = false;
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	public boolean isIMFormLocal(){
		return isLocalMessage;
	}
	
	private void setUserData(){
		// Needs a user in GlobalInfo. Marks the entry local, which changes how getImAudioUrl
		// works.
		User user = GlobalInfo.getInstance().getUser();
		nickName = user.getNickName();
		avatar = user.getAvatar();
		gender = user.getGender();
		userId = user.getId();
		
		isLocalMessage = true;
	}
	
	public void createImAudioTalk(String audioUrl, int duration){
		setUserData();
		// createTime is stamped from the device clock in the same format the time getters parse.
		createTime = new DateTime(System.currentTimeMillis()).getStringDate("yyyy-MM-dd HH:mm:ss");
		// messageType 2 marks a non-price entry and imMessageType 2 marks audio. duration is read
		// back divided by 1000, so it is expected in milliseconds.
		messageType = 2;
		imMessageType = 2;
		imAudioUrl = audioUrl;
		imAudioDuration = duration;
	}
	
	public void createLocalImTextTalk(String text){
		setUserData();
		createTime = new DateTime(System.currentTimeMillis()).getStringDate("yyyy-MM-dd HH:mm:ss");
		messageType = 2;
		imMessageType = 1;
		imMessage = text;
	}
	
	public void createLocalPriceTalk(int price, String message){
		setUserData();
		createTime = new DateTime(System.currentTimeMillis()).getStringDate("yyyy-MM-dd HH:mm:ss");
		messageType = 1;
		// price 18 is stored as 1800, and getUIPrice returns 18.
		this.price = price*100;
		this.message = message;
	}
	
	public void setIsImRead(boolean isRead){
		// Stores 2 for read and 1 for unread, matching isImRead.
		imReadStatus = isRead ? 2 : 1;
	}
	
	@Override
	public String toString() {
		return "QuoteTalk ["+"id="+id
				+", userId="+userId
				+", orderId="+orderId
				+", userType="+userType
				+", nickName="+nickName
				+", avatar="+avatar
				+", gender="+gender
				+", status="+status
				+", createTime="+createTime
				+", messageType="+messageType
				+", price="+price
				+", message="+message
				+", imMessageType="+imMessageType
				+", imMessage="+imMessage
				+", imAudioUrl="+imAudioUrl
				+", imAudioDuration="+imAudioDuration
				+", imReadStatus="+imReadStatus
				+", messageId="+messageId
				+", isLocalMessage="+isLocalMessage+"]";
	}
}
