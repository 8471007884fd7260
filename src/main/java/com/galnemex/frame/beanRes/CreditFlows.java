/*
 * One credit record with date, type, description, credit and point adjustment; getters turn nulls
 * into 0 or empty text, and the UI getters build display strings from them.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.DateTime;

import java.io.Serializable;

public class CreditFlows extends ResponseData implements Serializable{
	  private Long date;
	  private Integer type;
	  private String typeDesc;
	  private Integer credit;//积分
	  private Integer point;//积分调整
	  
	  public Integer getPoint() {
		return point == null ? 0 : point;
	}
	  public String getUIPoint() {
		  // Positive points get a leading plus, so 5 gives "+5"; zero or negative points get a
		  // leading space, so -3 gives " -3" and 0 gives " 0".
		  return !isReduce() ? "+" + getPoint() : " " + getPoint();
	  }
	  public boolean isReduce() {
		  return getPoint() <= 0;
	  }
	public int getType() {
		return type == null ? 0 : type;
	}
	public String  getTypeDesc() {
		return typeDesc == null ? "" : typeDesc;
	}
	public Integer getCredit() {
		return credit == null ? 0 : credit;
	}
	public String getUIDate() {
		return new DateTime(getDate()).getStringDates("MM月dd日  HH:mm");
	}
	public Long getDate() {
		return date == null ? 0 : date;
	}
	
	
}
