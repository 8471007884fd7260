/*
 * Enumerates error codes as numbers; the only code, 1, marks a failed update.
 */
package com.galnemex.frame.types;

/**
 * @描述 相关错误代码
 */
public enum ErrorCode {
	eUpdateFail(1); // 更新失败(如验证码错误)

	private int value;

	private ErrorCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
