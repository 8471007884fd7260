package com.galnemex.frame.model;

import java.io.Serializable;

/**
 * 发布路线成功的返回结果
 */
public class RouteResult implements Serializable{
	private Integer pathid; //路线id
	private Integer notifiedCount; //通知车主个数
	/**
	 * Throws on null input. Fields are copied as they are, nulls included.
	 */
	public void copyJsonFileds(RouteResult data) throws NullPointerException{
		if (data == null){
			throw new NullPointerException();
		}
		this.pathid = data.pathid;
		this.notifiedCount  = data.notifiedCount;
	}
	/**
	 * A null id reads as 0, which cannot be told apart from a returned 0.
	 */
	public int getPathid() {
		return  pathid == null ? 0:pathid;

	}
	public int getNotifiedCount() {
		return notifiedCount == null ? 0:notifiedCount;
	}
	@Override
	public String toString() {
		return "RouteResult {" +
				"pathid=" + pathid +
				", notifiedCount=" + notifiedCount +
				'}';
	}
}
