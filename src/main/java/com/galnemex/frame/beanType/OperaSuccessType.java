/*
 * Six kinds of success page, with no value field or behaviour.
 */
package com.galnemex.frame.beanType;

/**
 * 操作成功页的类型，随Intent的"successType"传入
 */
public enum OperaSuccessType {
	eTypePublish, eTypeComments, eTypeSubmit, eTypeFeedBack, eTypePayfor, eTypeEasyAccess
}
