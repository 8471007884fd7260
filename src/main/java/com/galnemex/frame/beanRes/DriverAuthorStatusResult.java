/*
 * Response describing a driver's authorization: it stores raw integer codes for auth type, status
 * and reason, and the getters map the first two onto AuthorType and LicenseAuthStatus.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanType.AuthorType;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.netapi.ResponseData;

public class DriverAuthorStatusResult extends ResponseData{
	
	private Integer authStatus;
	private Integer authType;
	private Integer reason;
	
	/**
	 * Codes 1, 2, 3 and 4 select eTypeUserIdCard, eTypeDriveringCarPic, eTypeDriverAndHeard and
	 * eTypeOldDriver; null is treated as 3, and unknown codes also give eTypeDriverAndHeard.
	 */
	public AuthorType getAuthType() {
		AuthorType type = AuthorType.eTypeDriverAndHeard;
		switch (authType == null ? 3 : authType) {
		case 1:
			type = AuthorType.eTypeUserIdCard;
			break;
		case 2:
			type = AuthorType.eTypeDriveringCarPic;
			break;
		case 3:
			type = AuthorType.eTypeDriverAndHeard;
			break;
		case 4:
			type = AuthorType.eTypeOldDriver;
			break;
		default:
			type = AuthorType.eTypeDriverAndHeard;
			break;
		}
		return type;
	}
	public void setAuthType(Integer authType) {
		this.authType = authType;
	}
	/**
	 * Null is treated as -1; -1 and unknown codes give eTypeNoSubmit, 0 gives eTypeAuthoring, 1
	 * eTypeAuthored and 2 eTypeRefused.
	 */
	public LicenseAuthStatus getAuthStatus() {
		LicenseAuthStatus auth = LicenseAuthStatus.eTypeNoSubmit;
		switch (authStatus == null ? -1 : authStatus) {
		case -1:
			auth = LicenseAuthStatus.eTypeNoSubmit;
			break;
		case 0:
			auth = LicenseAuthStatus.eTypeAuthoring;
			break;
		case 1:
			auth = LicenseAuthStatus.eTypeAuthored;
			break;
		case 2:
			auth = LicenseAuthStatus.eTypeRefused;
			break;
		default:
			auth = LicenseAuthStatus.eTypeNoSubmit;
			break;
		}
		return auth;
	}
	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}
	/**
	 * Returned raw, so it may be null.
	 */
	public Integer getReason() {
		return reason;
	}
	public void setReason(Integer reason) {
		this.reason = reason;
	}
	
	
	
}
