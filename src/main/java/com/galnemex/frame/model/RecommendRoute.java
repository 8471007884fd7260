package com.galnemex.frame.model;

import com.galnemex.frame.utils.DateTime;

import java.io.Serializable;

public class RecommendRoute extends Base implements Serializable {
	private Integer shareType;
	private Integer periodic;
	private String departCity;
	private String departAddrs;
	private String destCity;
	private String destAddrs;
	private String departTime;
	/**
	 * The constant names contain a full-width underscore, not an ASCII one; references must use
	 * that exact character.
	 */
	private final static String TIME＿TIP_ZH = "出发时间：";
	private final static String TIME＿PROBABLE_TIP_ZH = " 左右";

	public void copyJsonFiled(RecommendRoute data) throws NullPointerException{
		if (data == null){
			throw new NullPointerException();
		}

		this.shareType = data.shareType;
		this.periodic = data.periodic;
		this.departCity = data.departCity;
		this.departAddrs = data.departAddrs;
		this.destCity = data.destCity;
		this.destAddrs = data.destAddrs;
		this.departTime = data.departTime;
	}

	/**
	 * A null shareType throws on unboxing and the empty catch keeps the initial false, so null
	 * here means not a work route.
	 */
	public boolean isWorkRoute() {
		boolean bWork = false;

		try {
			if (this.shareType == 1
					|| this.shareType == 3) {
				bWork = true;
			} else {
				bWork = false;
			}
		} catch (Exception e) {
		}
		return bWork;
	}
	public boolean isPeriodic() {
		boolean bPeriodic = true;

		try {
			if (this.periodic == 1){
				bPeriodic = true;
			}else{
				bPeriodic = false;
			}
		} catch (Exception e) {
			bPeriodic = false;
		}
		return bPeriodic;
	}
	public String getDepartCity() {
		return departCity;
	}
	public String getDepartAddrs() {
		return departAddrs;
	}

	public String getDestCity() {
		return destCity;
	}

	public String getDestAddrs() {
		return destAddrs;
	}
	/**
	 * Periodic work routes show only hour and minute, e.g. "08:30"; every other case shows the
	 * date as well. Both get the same label and suffix.
	 */
	public String getDepartTime() {
		DateTime dt = new DateTime(this.departTime, "yyyy-MM-dd HH:mm:ss");
		String sTime = "";
		if (isWorkRoute() && isPeriodic()){
			sTime =  TIME＿TIP_ZH + dt.getStringDate("HH:mm") + TIME＿PROBABLE_TIP_ZH;
		}else{
			sTime =  TIME＿TIP_ZH + dt.getStringDate("yyyy-MM-dd HH:mm") + TIME＿PROBABLE_TIP_ZH;
		}
		return sTime;
	}
}
