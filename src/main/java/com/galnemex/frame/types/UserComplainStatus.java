/*
 * Lists four complaint states; no numeric code is attached to any constant.
 */
package com.galnemex.frame.types;

/**
 * 投诉状态，代码见EnumHelp.getUserComplainStatus
 */
public enum UserComplainStatus {
	eComplainStatusNone, eComplainStatusCanComplain, eComplainStatusDone, eComplainStatusTimeout
}
