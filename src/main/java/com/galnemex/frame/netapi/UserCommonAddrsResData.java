/*
 * Response type carrying a UserCommonAddrs result, exposed through a getter and shown in toString.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.UserCommonAddrs;

public class UserCommonAddrsResData extends ResponseData {

	private UserCommonAddrs result;

	@Override
	public String toString() {
		return "UserCommonAddrsResData [result=" + result + "]";
	}

	public UserCommonAddrs getResult() {
		return result;
	}

}
