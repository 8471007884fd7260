/*
 * Wraps one chat message; getters replace unset numeric fields with 0 and an unset type with text,
 * so callers can test kind and read state without null checks.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.EnumHelp;
import com.galnemex.frame.utils.FrameHelp;

public class IMMessage {
	private Long usrId;
	private Long msgId;
	private Long msgTime;
	private Integer msgType;
	private String msgContent;
	private Integer msgStatus;
	
	public long getUserId() {
		return usrId == null ? 0 : usrId;
	}

	public long getMessageId() {
		return msgId == null ? 0 : msgId;
	}

	public long getMsgTime() {
		return msgTime == null ? 0 : msgTime;
	}

	public String getUIMsgTime() {
		return new DateTime(getMsgTime()).getStringDates("yyyy-MM-dd HH:mm");
	}

	public IMMessageType getMsgType() {
		// Non-null codes are mapped by EnumHelp; only a missing code is forced to text.
		return msgType == null ? IMMessageType.eImMesTextType : EnumHelp
				.getImMessageType(msgType);
	}

	public boolean isTextMsg() {
		if (getMsgType() == IMMessageType.eImMesTextType) {
			return true;
		}
		return false;
	}

	public boolean isAudioMsg() {
		if (getMsgType() == IMMessageType.eImMesAudioType) {
			return true;
		}
		return false;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getIMMsgUrl() {
		// Audio content is passed to FrameHelp.getAudioURL to build a URL; every other type yields
		// an empty string.
		if (isAudioMsg()) {
			return FrameHelp.getAudioURL(msgContent);
		}
		return "";
	}

	public int getMsgStatus() {
		return msgStatus == null ? 0 : msgStatus;
	}

	public boolean isHadRead() {
		// Only status 1 counts as read; unset reads as 0, which is unread.
		if (getMsgStatus() == 1) {
			return true;
		}
		return false;
	}
}
