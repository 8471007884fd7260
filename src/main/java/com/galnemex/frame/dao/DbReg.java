/*
 * Plain holder pairing one String value with one String key; neither the constructor nor the
 * setters check for null or empty values.
 */
package com.galnemex.frame.dao;

/**
 * 键值对，表DB_REG的一行；regKey为主键
 */
public class DbReg {

	private String regKey;
	private String regValue;

	public DbReg() {
	}

	public DbReg(String regKey, String regValue) {
		this.regKey = regKey;
		this.regValue = regValue;
	}

	public String getRegKey() {
		return regKey;
	}

	public void setRegKey(String regKey) {
		this.regKey = regKey;
	}

	public String getRegValue() {
		return regValue;
	}

	public void setRegValue(String regValue) {
		this.regValue = regValue;
	}
}
