/*
 * Keeps the order number and pay type of the most recent payment in static fields that other
 * screens read and write. payResultNotiServer reports a non-error result for that order to the
 * server and empties the order number only when the server answers with success.
 * isCanShowRedEnvelopes combines the last pay type with SharePanel's red share URL to decide
 * whether the red envelope share may be offered.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.beanType.PayType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.vendor.share.SharePanel;

/**
 * 支付宝、微信、银联支付后向服务器确认或得支付结果
 */
public class PayReceiveResult {

    /**
     * An empty value means there is no order left to report, so payResultNotiServer sends nothing.
     */
    public static String LAST_PAY_FOR_ORDER_NO = "";
    public static PayType LAST_PAY_TYPE = PayType.ePayByOffLine;

    // 支付回调自定义，用于通知服务器更新支付状态
    public static int PAYRESULT_OK = 2;
    public static int PAYRESULT_ERROR = 7;

    /**
     * 向服务器通知上次支付订单的支付结果，通知成功后清空订单号
     * @param info  未使用
     * @param payResult 支付结果 PAYRESULT_OK：支付成功，PAYRESULT_ERROR：支付失败
     */
    public static void payResultNotiServer(String info, int payResult) {
        // 失败不通知
        if (payResult == PAYRESULT_ERROR) return;
        if (TextUtils.isEmpty(LAST_PAY_FOR_ORDER_NO)) return;

        // Because the order number is cleared only inside the success branch, a failed response
        // leaves it set and a later call reports the same order again.
        NetHTTPClient.getInstance().doPayResultNotifiServer(Frame.getInstance().getAppContext(), false, "", LAST_PAY_FOR_ORDER_NO,
                payResult, new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    LAST_PAY_FOR_ORDER_NO = "";
                }
            }
        });
    }

    /**
     * True only for the three online pay constants; the initial ePayByOffLine value and any other
     * type give false.
     */
    private static boolean isOnlyUseThirdPay() {
        switch (LAST_PAY_TYPE) {
            case ePayByChinaUnionPay:
            case ePayByWeiXin:
            case ePayByZhifubao:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both conditions must hold: for example, a last pay type of ePayByWeiXin with an empty
     * redShareUrl still gives false.
     */
    public static boolean isCanShowRedEnvelopes() {
        return isOnlyUseThirdPay() && !TextUtils.isEmpty(SharePanel.redShareUrl);
    }

}
