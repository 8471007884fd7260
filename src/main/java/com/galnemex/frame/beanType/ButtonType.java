/*
 * Three button styles; the constants carry no value field.
 */
package com.galnemex.frame.beanType;

/**
 * 按钮样式：直角、圆角、无样式
 */
public enum ButtonType {
	eTypeRangle, eTypeRound, eTypeNo
}
