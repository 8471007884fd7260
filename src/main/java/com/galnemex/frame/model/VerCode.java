/*
 * Holds a verification code string returned by the server.
 */
package com.galnemex.frame.model;

/**
 * 服务器返回的验证码
 */
public class VerCode {

	private String verCode;

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
}
