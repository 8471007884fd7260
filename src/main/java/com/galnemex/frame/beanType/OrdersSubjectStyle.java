/*
 * Ordinals 0 and 1 line up with the codes in the comment.
 */
package com.galnemex.frame.beanType;

/**
 * 专题类型：0节假日，1上下班
 */
public enum OrdersSubjectStyle {
	eTypeHoliday, eTypeWork
}
