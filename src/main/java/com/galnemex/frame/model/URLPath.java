package com.galnemex.frame.model;

import java.io.Serializable;

public class URLPath implements Serializable {

	private String  mypath;

	/**
	 * Throws on null input. mypath is copied as is and may be null, and getMypath returns it
	 * unchanged.
	 */
	public void copyJsonFileds(URLPath data) throws NullPointerException{
		if (data == null){
			throw new  NullPointerException();
		}
		this.mypath  = data.mypath;
		reset();
	}

	private void reset(){

	}
	public String getMypath() {
		return  mypath;
	}

	@Override
	public String toString() {
		return "URLPath{" +
				"mypath='" + mypath + '\'' +
				'}';
	}
}
