/*
 * Reply carrying the instant-messaging token, exposed through getImToken and printed by toString.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

public class RongYunImTokenRes extends ResponseData {
	
	private String token;

	public String getImToken() {
		return token;
	}

	@Override
	public String toString() {
		return "RongYunImTokenRes [token=" + token + "]";
	}

}
