/*
 * Ordinal 0 is eOldDriver and ordinal 1 is eNewUser, matching the comment.
 */
package com.galnemex.frame.beanType;

/**
 * 用户版本：0老司机，1新用户
 */
public enum UserLoginStatus {
	eOldDriver, eNewUser
}
