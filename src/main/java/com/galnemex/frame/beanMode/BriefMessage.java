/*
 * Holds a message entry: type, read status, time, content, owner id and an optional link. The
 * integer codes in msgGtype and linkType are turned into RedirectType and LinkType values. The
 * inner LinkUrl carries the link's order and user ids, url and authentication result. Two getters
 * store defaults into their fields: an unset msgGtype becomes -1, and an unset msgStatus becomes 1
 * (read).
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.beanType.LinkType;
import com.galnemex.frame.beanType.RedirectType;
import com.galnemex.frame.utils.DateTime;

public class BriefMessage {

	private Integer msgType;
	
	private String msgId;
	
	/**
	 * 0:未读
	 * 1:已读
	 */
	private Integer msgStatus;
	
	/**
	 * pushGid=(String类型)
	gtype=(int类型)
	*/
	private String msgGid;
	
	/**
	 * Only 103, 104 and 106 map to specific redirect types; every other code gives eTypeNone.
	 */
	private Integer msgGtype;

	private Long msgTime;//消息时间
	
	private String msgContent;//消息内容
	
	private Integer usrId;
	
	/**
	 * 0: 弹出层
	 * 1: 重定向
	 * 2: 内部链接
	 */
	private Integer linkType;//消息类型(备用)
	
	private LinkUrl linkUrl;
	
	public String getMsgGid() {
		return msgGid;
	}

	public void setMsgGid(String msgGid) {
		this.msgGid = msgGid;
	}

	/**
	 * Returns the mapped enum rather than the raw code. A null code is stored as -1 and falls to
	 * eTypeNone; 104, for example, gives eTypeOrderDetail.
	 */
	public RedirectType getMsgGtype() {
		msgGtype = msgGtype == null?-1:msgGtype;
		
		RedirectType type = RedirectType.eTypeNone;
		switch (msgGtype) {
		case 103:
			type = RedirectType.eTypeDriverAuthorOk;
			break;
		case 104:
			type = RedirectType.eTypeOrderDetail;
			break;
		case 106:
			type = RedirectType.eTypePathDetail;
			break;

		default:
			break;
		}
		
		return type;
	}

	public void setMsgGtype(Integer msgGtype) {
		this.msgGtype = msgGtype;
	}

	public Integer getUsrId() {
		return usrId;
	}

	public void setUsrId(Integer usrId) {
		this.usrId = usrId;
	}

	public String getUIMsgTime(){
		return new DateTime(msgTime).getStringDates("MM月dd日  HH:mm");
	}
	
	public Long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(Long msgTime) {
		this.msgTime = msgTime;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getLinkType() {
		return linkType == null?0:linkType;
	}
	
	/**
	 * Null and 0 both give eTypePop, and unknown codes such as 5 also stay eTypePop because the
	 * default branch leaves the initial value.
	 */
	public LinkType getUILinkType(){
		LinkType type = LinkType.eTypePop;
		switch (getLinkType()) {
		case 0:
			type = LinkType.eTypePop;
			break;
		case 1:
			type = LinkType.eTypeRedirect;
			break;
		case 2:
			type = LinkType.eTypeWeb;
			break;
		default:
			break;
		}
		
		return type;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public LinkUrl getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(LinkUrl linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public Integer getMsgStatus() {
		// An unset status counts as read, and the 1 is stored.
		if(msgStatus ==null)msgStatus = 1;
		return msgStatus;
	}
	
	public boolean isUnReaded(){
		return getMsgStatus() == 0;
	}
	
	/**
	 * Writes 1 or 0, the codes that isUnReaded compares against.
	 */
	public void setMsgHasRead(boolean isRead){
		msgStatus = isRead ? 1:0;
	}

	public void setMsgStatus(Integer msgStatus) {
		this.msgStatus = msgStatus;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing BriefMessage; its fields are
	 * package-private and have no setters apart from the ones for usrId and isCaree.
	 */
	public class LinkUrl {
		String orderNo;
		
		/**
		 * 0：乘客
		 * 1：司机
		 */
		String isCaree;
		
		String carerId;
		
		String careeId;
		
		/**
		 * 链接
		 */
		String url;
		
		/**
		 * 认证结果
		 * 0：不成功
		 * 1：成功
		 */
		Integer authResult;//0：不成功 1：成功
		
		
		String usrId;
		
		public String getUsrId() {
			return usrId;
		}

		public void setUsrId(String usrId) {
			this.usrId = usrId;
		}

		/**
		 * Stores "" for null, then is true only for "1" after trimming, so " 1 " gives true; the
		 * field comment lists 1 as the driver.
		 */
		public boolean isMineRoute(){
			isCaree = isCaree == null?"":isCaree;
			return isCaree.trim().toLowerCase().equals("1");
		}

		public void setIsCaree(String isCaree) {
			this.isCaree = isCaree;
		}

		public String getCarerId() {
			return carerId;
		}
		public String getCareeId() {
			return careeId;
		}
		public String getOrderNo() {
			return orderNo;
		}

		public String getUrl() {
			return url;
		}

		public Integer getAuthResult() {
			return authResult;
		}
		
		
	}

}
