/*
 * Five launch modes with no value field; an Intent extra carries one of them.
 */
package com.galnemex.frame.beanType;

/**
 * 主界面的启动方式，随Intent的"mainSlideType"传入
 */
public enum MainStartType {
	eTypeInit, eTypeLoginOrRegester, eTypeShowPublishRoute, eTypeBringToFront, eTypeForceOpenAgain
}
