/*
 * Three cancel states with no value field; their declaration order sets the ordinals.
 */
package com.galnemex.frame.beanType;

/**
 * 订单取消方
 */
public enum OrdersCacelStatus {
	eStatuseOrderHasCaceled, eStatusCacelByPassager, eStatusCacelByDriver
}
