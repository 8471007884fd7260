/*
 * The codes 103, 104 and 106 are not stored in the constants; only the declaration order
 * distinguishes them.
 */
package com.galnemex.frame.beanType;

/**
 * 消息跳转目标：103司机认证通过，104订单详情，106线路详情
 */
public enum RedirectType {
	eTypeDriverAuthorOk, eTypeOrderDetail, eTypePathDetail, eTypeNone
}
