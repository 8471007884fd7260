/*
 * Lists who published a route: male passenger, female passenger or car owner.
 */
package com.galnemex.frame.types;

/**
 * 线路发布者类型：男乘客、女乘客、车主
 */
public enum PersonType {
	eMalePassenger, eFemalePassenger, eCarOwner
}
