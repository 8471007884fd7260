/*
 * Reply to a verification code request.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

public class VCodeRes extends ResponseData {
	
	private Integer code;
	private Integer reg;   //0 未注册用户;1 已注册用户
	
	public boolean registered() {
		try {
			// A null reg throws when unboxed here; the catch turns that into false.
			if (reg == 1) {
                return true;
            }
		}
		catch (Exception e) {
			return false;
		}
		return false;
	}
}
