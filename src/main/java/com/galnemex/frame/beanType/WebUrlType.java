/*
 * Holds a single constant, so its ordinal is 0.
 */
package com.galnemex.frame.beanType;

/**
 * 网页类型，随Intent的"urlType"传入
 */
public enum WebUrlType {
	eTypeGalnemexAction // 活动页，可分享
}
