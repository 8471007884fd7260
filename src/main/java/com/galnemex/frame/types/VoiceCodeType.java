/*
 * Maps the purpose of a voice verification code to the codes 1 to 4: register, login, change
 * mobile and withdraw.
 */
package com.galnemex.frame.types;

/**
 * 语音验证码用途
 */
public enum VoiceCodeType {
	eRegisterVoiceCode(1), eLoginVocieCode(2), eModifyMoibleVoiceCode(3), eWithdrawDepositVoiceCode(4);

	private int value;

	private VoiceCodeType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
