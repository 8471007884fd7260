/*
 * Lists the three kinds of verification document; the constants carry no numeric code.
 */
package com.galnemex.frame.types;

/**
 * 认证资料类型：身份证、行驶证、驾驶证
 */
public enum AuthType {
	eAuthIDCard, eAuthCarLicence, eAuthDrivingLicence
}
