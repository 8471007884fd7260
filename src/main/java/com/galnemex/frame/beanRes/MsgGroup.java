/*
 * Holds a single gid string with a getter and no setter.
 */
package com.galnemex.frame.beanRes;

public class MsgGroup {
	private String gid;

	public String getGid() {
		return gid;
	}
}
