/*
 * Reply describing the current user: profile, account, common route count, score, share link,
 * description texts and a push setting. Getters replace null with a new default object, 0 or an
 * empty string, except getShareUrl and getRegDriverDesc, which can return null.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.PushTime;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.ResponseData;

public class UserInfoRes extends ResponseData {
	
	public User usr;
	public Account account;
	
	public Integer pathCount;           // 常用路线总数
    public Integer score;             // 用户当前的积分
    private String shareUrl;
    public String regDesc;              //司机资料的介绍

    public String creditDesc;         //用户信用分介绍
    
    private PushTime nopush;
    
	/**
	 * A new User is made on each call when usr is null, so changes made to it are not kept.
	 */
	public User getUsr() {
		return usr==null?new User():usr;
	}
	public Account getAccount() {
		return account==null?new Account():account;
	}
	public int getCommonRouteCount() {
		return pathCount==null?0:pathCount;
	}
	public int getUserScore() {
		return score==null?0:score;
	}
    public String getShareUrl() {
        return shareUrl;
    }
	public PushTime getNopush() {
		return nopush==null?new PushTime():nopush;
	}
	public void setNopush(PushTime nopush) {
		this.nopush = nopush;
	}
    public String getRegDriverDesc(){
        return regDesc;
    }
    public String getCreditDesc() {
        return creditDesc==null?"":creditDesc;
    }
    public void setCreditDesc(String creditDesc) {
		this.creditDesc = creditDesc;
	}
    
    /**
     * Prints only usr, account and pathCount.
     */
    @Override
	public String toString() {
		return "UserInfoRes [usr=" + usr + ", account=" + account + ", pathCount=" + pathCount + "]";
	}

}
