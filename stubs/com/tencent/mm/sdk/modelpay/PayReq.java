// Stand-in for the WeChat SDK's pay request (com.tencent.mm.sdk.modelpay.PayReq): a plain holder of the signed order fields.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
