/*
 * Exception that carries a numeric code with its message for a failed UpYun upload.
 */
package com.galnemex.frame.upyun;

/**
 * 又拍云上传失败
 */
public class UpYunException extends Exception {

	public int code;

	public UpYunException(int code, String message) {
		super(message);
		this.code = code;
	}
}
