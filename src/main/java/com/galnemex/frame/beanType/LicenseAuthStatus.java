/*
 * getValue returns a boxed Integer; eTypeError holds -2, a fifth code beside the four annotated
 * states.
 */
package com.galnemex.frame.beanType;

/**
 * 证件认证状态，值与User.getAuthStatus的代码一致
 */
public enum LicenseAuthStatus {
	eTypeNoSubmit(-1), // 未提交
	eTypeAuthoring(0), // 审核中
	eTypeAuthored(1), // 已认证
	eTypeRefused(2), // 被拒绝
	eTypeError(-2);

	private Integer value;

	private LicenseAuthStatus(int value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
