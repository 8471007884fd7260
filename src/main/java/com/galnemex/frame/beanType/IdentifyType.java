/*
 * GlobalInfo.setLastIdentify stores constant names as text, so renaming a constant makes stored
 * values fall back to passenger.
 */
package com.galnemex.frame.beanType;

/**
 * 当前使用的身份：乘客或司机
 */
public enum IdentifyType {
	eTypePassenger, eTypeDriver
}
