/*
 * Holds the plain string result the server returned for one request.
 */
package com.galnemex.frame.model;

/**
 * 服务器返回的字符串结果
 */
public class NetResult {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
