/*
 * Gives the three verification states the numbers 0, 1 and 2, which getValue returns for use as an
 * index.
 */
package com.galnemex.frame.types;

/**
 * 认证状态：0未提交，1已提交，2已认证；值也是R.array里状态文字的下标
 */
public enum AuthStatus {
	eStatusUnSubmit(0), eStatusSubmit(1), eStatusAuthed(2);

	private int value;

	private AuthStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
