/*
 * The ordinals 0, 1 and 2 match the codes in the comment, so keep this order.
 */
package com.galnemex.frame.beanType;

/**
 * 消息链接方式：0弹框，1跳转，2网页
 */
public enum LinkType {
	eTypePop, eTypeRedirect, eTypeWeb
}
