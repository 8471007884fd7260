/*
 * Response with a message list and an unread count; the list is returned as is and may be null,
 * while the count defaults to 0.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.IMMessage;
import com.galnemex.frame.netapi.ResponseData;

import java.util.ArrayList;

public class IMMessageRes extends ResponseData{
	private ArrayList<IMMessage> msgs;
	private Integer msgUnreadCount;

	public ArrayList<IMMessage> getIMMessageList() {
		return msgs;
	}
	public int getUnReadMsgCount() {
		return  msgUnreadCount == null ? 0 : msgUnreadCount;
	}
	
}
