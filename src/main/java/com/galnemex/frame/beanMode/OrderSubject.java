/*
 * Holds one order subject entry on top of BaseBriefOrder, with public fields that the setters
 * fill, and getters that turn the stored picture value and numeric type into a URL and an
 * OrdersSubjectStyle.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.beanType.OrdersSubjectStyle;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.FrameHelp;

public class OrderSubject extends BaseBriefOrder{
	public String subId;
	public String subTitle;
	public String subPic;
	public Integer subType;
	
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	/**
	 * Passes the stored value through FrameHelp.getURL at original quality, not the raw field.
	 */
	public String getSubPic() {
		return FrameHelp.getURL(subPic,ImageQuality.eQualityOrignal);
	}
	public void setSubPic(String subPic) {
		this.subPic = subPic;
	}
	/**
	 * Null, 0 and any value other than 1 all give eTypeHoliday; only 1 gives eTypeWork.
	 */
	public OrdersSubjectStyle getSubType() {
		OrdersSubjectStyle type = OrdersSubjectStyle.eTypeHoliday;
		if (subType == null) {
			return type;
		}
		switch (subType) {
		case 0:
			type = OrdersSubjectStyle.eTypeHoliday;
			break;
		case 1:
			type = OrdersSubjectStyle.eTypeWork;
			break;
		default:
			type = OrdersSubjectStyle.eTypeHoliday;
		}
		return type;
	}
	public void setSubType(Integer subType) {
		this.subType = subType;
	}
	
	
}
