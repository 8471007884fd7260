/*
 * Serializable bundle of a contact's id, name and number, with an optional title and message text
 * used when contacting them.
 */
package com.galnemex.frame.beanMode;

import java.io.Serializable;

/**
 * 联系对方(电话/短信/IM)所需的信息
 */
public class PhoneCall implements Serializable {

	private long userId;
	private String userName;
	private String phoneNum;
	private String title;
	private String msgContent;
	private int type;

	public PhoneCall(long userId, String userName, String phoneNum) {
		this.userId = userId;
		this.userName = userName;
		this.phoneNum = phoneNum;
	}

	/**
	 * Delegates to the three-argument constructor; that constructor, used on its own, leaves title
	 * and msgContent null.
	 */
	public PhoneCall(long userId, String userName, String phoneNum, String title, String msgContent) {
		this(userId, userName, phoneNum);
		this.title = title;
		this.msgContent = msgContent;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * phoneNum has no setter, so the constructor fixes it.
	 */
	public String getPhoneNum() {
		return phoneNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getType() {
		return type;
	}
}
