/*
 * Holds the outcome of a server reply: rspCode is a string where "00" means success, rspDesc is
 * the server text, and errorText is the fallback message. getRespCode parses rspCode as an int, so
 * a non-numeric code makes getStatus and getRspDesc throw NumberFormatException.
 */
package com.galnemex.frame.netapi;

import android.text.TextUtils;

public class ResponseData {

	public static final int ORDER_GRABED   = 1100;
	public static final int ORDER_CANCELED = 1113;

	public static final int ACCESS_TOKEN_ERROR 	= 902;

  protected String  errorText = "亲,网络不给力哦";
  protected String  rspCode = "-1";
	protected String  rspDesc;

  protected boolean isNetResponse = true;
  protected Long rspCacheTime;

  public boolean isSuccess(){
    return "00".equals(rspCode);
  }

  /** 失败提示：服务器的描述，没有时为默认提示 */
  public String getErrorText(){
    return TextUtils.isEmpty(rspDesc) ? errorText : rspDesc;
  }

  public int getStatus(){
    return getRespCode();
  }

  public void mapErrorString(){
    if(TextUtils.isEmpty(rspCode)){
    }
  }


  // ### Getters && Setters ###
	/**
	 * @return the rspDesc
	 */
	public String getRspDesc() {
	  
	  if(rspDesc==null){
      rspDesc = "";
    }
	  
	  // Code 902 yields an empty description, applied after a null rspDesc was set to "".
	  if(getRespCode()==ACCESS_TOKEN_ERROR){
	    return "";
	  }
	  
		return rspDesc;
	}
	public int getRespCode(){
	  return Integer.valueOf(rspCode);
	}
	
  public boolean isNetResponse() {
    return isNetResponse;
  }

  public void setNetResponse(boolean isNetResponse) {
    this.isNetResponse = isNetResponse;
  }

  public long getRspCacheTime() {
    // An unset cache time reads as 0 instead of failing on unboxing.
    if(rspCacheTime==null){
      return 0;
    }
    return rspCacheTime;
  }

  public void setRspCacheTime(Long rspCacheTime) {
    this.rspCacheTime = rspCacheTime;
  }

  @Override
	public String toString() {
		return "ResponseData [errorText=" + errorText + ", rspCode=" + rspCode
				+ ", rspDesc=" + rspDesc + "]";
	}

  
  
}
