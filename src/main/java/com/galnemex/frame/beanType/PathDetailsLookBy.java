/*
 * getValue returns 0 or 1; eIsMine gives 1, the value sent when the route's publisher views it.
 */
package com.galnemex.frame.beanType;

/**
 * 查看线路详情的人：所有人或线路发布者本人(作为isCaree参数发送)
 */
public enum PathDetailsLookBy {
	eIsEveryOne(0), eIsMine(1);

	private int value;

	private PathDetailsLookBy(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
