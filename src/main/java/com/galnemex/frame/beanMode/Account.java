/*
 * Holds an account's balances as integer cents and turns them into display values by dividing by
 * 100. Most getters substitute 0 for a missing value, and getUIAmount and getUIDrawAmount also
 * write that 0 back into the field.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.Base;
import com.galnemex.frame.utils.FrameHelp;

import java.util.List;

public class Account extends Base{

	private String accountId;
	
	/**
	 * 余额总额
	 */
	private Integer amount;
	
	/**
	 * 可提现余额
	 */
	private Integer drawAmount;
	
	/**
	 * 冻结金额
	 */
	private Integer holdAmount;
	
	private List<BankCardInfo> usrCards;
	
	/**
	 * 累计计算的剩余提现次数
	 */
	private Integer drawCount;
	
	/**
	 * 充值金额
	 */
	private Long input;
	
	/**
	 * 充值金额
	 */
	@Deprecated
	private String inputDesc;
	
	public String getAccountId(){
		return accountId;
	}

	public Long getInput() {
		return input == null?0:input;
	}

	@Deprecated
	public String getInputDesc() {
		return inputDesc == null?"":inputDesc;
	}

	
	/**
	 * Returns 0 for an unset amount without changing the field.
	 */
	public int getAmount() {
		return amount == null ?0:amount;
	}

	/**
	 * Stores 0 into amount when it is null, so toString afterwards shows amount=0; for example,
	 * 12345 becomes 123.45F before FrameHelp.getDouble2 formats it.
	 */
	public String getUIAmount() {
		if(amount == null){
			amount = 0 ;
		}
		return FrameHelp.getDouble2(amount/100F);
	}

	
	public double getUIDrawAmount(){
		if(drawAmount==null){
			drawAmount = 0;
		}
		// Divides as a double, so 150 cents gives 1.5; a null balance is stored as 0 first.
		return drawAmount/100D;
	}
	
	public Integer getHoldAmount() {
		return holdAmount == null ? 0:holdAmount;
	}
	
	public String getUIHolderAmount(){
		return FrameHelp.getDouble2(getHoldAmount()/100F);
	}

	public void setHoldAmount(Integer holdAmount) {
		this.holdAmount = holdAmount;
	}

	/**
	 * Unlike the other amount getters, this one returns null when the value is unset.
	 */
	public Integer getDrawAmount() {
		return drawAmount;
	}
	
	public void setDrawAmount(Integer drawAmount) {
		this.drawAmount = drawAmount;
	}

	public List<BankCardInfo> getUsrCards() {
		return usrCards;
	}

	public void setUsrCards(List<BankCardInfo> list) {
		this.usrCards = list;
	}

	public void setDrawCount(Integer drawCount) {
		this.drawCount = drawCount;
	}

	/**
	 * Null and negative counts both read as 0.
	 */
	public int getDrawCount() {
		return drawCount == null || drawCount<=0?0:drawCount;
	}

	@Override
	public String toString() {
		return "Account [accountId=" + accountId + ", amount=" + amount + "]";
	}
	
	
}
