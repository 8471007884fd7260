/*
 * Serializable holder for one bound bank card, with a short display label built from the branch
 * and the card number.
 */
package com.galnemex.frame.beanMode;

import java.io.Serializable;

/**
 * 用户绑定的银行卡
 */
public class BankCardInfo implements Serializable {

	private String id;
	private String cardNo; // 卡号
	private String cardUsr; // 持卡人
	private String cardBank; // 开户银行
	private String branchBank; // 开户支行

	public String getId() {
		return id;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardUsr() {
		return cardUsr;
	}

	public void setCardUsr(String cardUsr) {
		this.cardUsr = cardUsr;
	}

	public String getCardBank() {
		return cardBank;
	}

	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	public String getBranchBank() {
		return branchBank;
	}

	public void setBranchBank(String branchBank) {
		this.branchBank = branchBank;
	}

	/** 简要说明：支行与卡号尾号 */
	public String getBrifeContent() {
		// A null number counts as empty, and a number longer than four digits keeps only its last
		// four: branch "A" with 6222001234 gives "A 尾号1234", while number 123 with no branch gives
		// "尾号123".
		String no = cardNo == null ? "" : cardNo;
		return (branchBank == null ? "" : branchBank + " ") + "尾号"
				+ (no.length() > 4 ? no.substring(no.length() - 4) : no);
	}
}
