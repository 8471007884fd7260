/*
 * Holds one account transaction record from a response, with raw numeric fields and UI getters
 * that format the amount, balance and time for display.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

import java.io.Serializable;

public class AccountFlows extends ResponseData implements Serializable{
		private String flowId;
	    private Integer type;
	    private String msg;
	    private Long amount;
	    private Long createTime;
	    private Long accountBalance;
	    
	    public String getFlowId() {
			return flowId;
		}
		public void setFlowId(String flowId) {
			this.flowId = flowId;
		}
		/**
		 * Returns true for type 2 and false for type 1; every other type, including an unset one
		 * that getType reports as -1, yields null, so callers must handle three states.
		 */
		public Boolean isOutNew() {
	    	Boolean isNew = null;
	    	int typeLocal = getType();
	    	if(typeLocal == 2){//提现
	    		isNew = true;
	    	}else if(typeLocal == 1){//收入
	    		isNew = false;
	    	}
	    	return isNew;
	    }
	    public Long getAmount() {
			return amount;
		}
	    /**
	     * Divides the stored value by 100, so 12345 becomes 123.45 before FrameHelp.getDouble2
	     * formats it; getUIAccountBalance does the same for the balance.
	     */
	    public String getUIAmount() {
			return FrameHelp.getDouble2(amount / 100f);
		}
		public void setAmount(Long amount) {
			this.amount = amount;
		}
	    public String getUICreateTime() {
			return new DateTime(getCreateTime()).getStringDates("MM月dd日  HH:mm");
		}
		public Long getCreateTime() {
			return createTime;
		}
		public void setCreateTime(Long createTime) {
			this.createTime = createTime;
		}
		public Long getAccountBalance() {
			return accountBalance;
		}
		public String getUIAccountBalance() {
			return FrameHelp.getDouble2(accountBalance / 100f);
		}
		public void setAccountBalance(Long accountBalance) {
			this.accountBalance = accountBalance;
		}
		public int getType() {
			return type == null ? -1 : type;
		}
		public String getMsg() {
			return msg == null ? "交易" : msg;
		}
}
