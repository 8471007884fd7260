package com.galnemex.frame.beanMode;

import com.galnemex.frame.beanType.AuthorType;
import com.galnemex.frame.beanType.LicenseAuthStatus;

/**需要授权的信息项列表 authTypeList
 * 类型 0:无需授权(默认) 1:用户身份证
 * 2:司机资格证/风采照(默认) 3:车辆照 4:残障车照*/
public class DriverAuthors {
	private Integer authType;//0:无需授权1:用户身份证2:司机资格证/风采照3:车辆照4:残障车照
	private String reason;//授权状态原因
	private Integer authStatus;//授权状态 -1:未提交 0:待授权 1:已授权 2:拒绝
	/**
	 * The raw getters return null when the field was never set, unlike the enum getters.
	 */
	public Integer getAuthTypeInteger() {
		return authType;
	}
	/**
	 * null, 0 and unknown types fall back to eTypeDriverAndHeard.
	 */
	public AuthorType getAuthType() {
		switch (authType == null ? 0 : authType) {
		case 1://1:用户身份证
			return AuthorType.eTypeUserIdCard;
		case 2://司机资格证/风采照
			return AuthorType.eTypeDriverAndHeard;
		case 3://司机驾驶车正面
			return AuthorType.eTypeDriveringCarPic;
		case 4://残障车照
			return AuthorType.eTypeOldDriver;
		default:
			return AuthorType.eTypeDriverAndHeard;
		}
	}
	/**类型 0:无需授权(默认) 
	 * 1:用户身份证
	 * 2:司机资格证/风采照(默认)
	 * 3:车辆照 4:残障车照*/
	public void setAuthType(Integer authType) {
		this.authType = authType;
	}
	public Integer getAuthStatusInteger() {
		return authStatus;
	}
	/**
	 * null and unknown codes read as eTypeNoSubmit.
	 */
	public LicenseAuthStatus getAuthStatus() {
		switch (authStatus == null ? -1 : authStatus) {
		case -1:
			return LicenseAuthStatus.eTypeNoSubmit;
		case 0:
			return LicenseAuthStatus.eTypeAuthoring;
		case 1:
			return LicenseAuthStatus.eTypeAuthored;
		case 2:
			return LicenseAuthStatus.eTypeRefused;
		default:
			return LicenseAuthStatus.eTypeNoSubmit;
		}
	}
	/**授权状态 -1:未提交 
	 * 0:待授权
	 *1:已授权 
	 *2:拒绝*/
	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
}
