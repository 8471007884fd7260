/*
 * Runs an Alipay payment for subclasses. startPay calls PayTask.pay on a new thread, since pay
 * waits for the payment outcome, then posts the result through a Handler to onPayResult. For
 * resultStatus 9000, onPayResult records the event, notifies the server of success and calls
 * operaSuccess. For 8000 it only shows a pending toast. Any other value notifies the server of
 * failure and shows a toast.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.os.Handler;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.galnemex.frame.Logger;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 支付宝支付：startPay 在后台线程调起支付宝，回到主线程按结果码处理
 * （9000 成功，8000 确认中，其它未支付）
 */
public class PayUseZhifubaoActivity extends BaseActivity {

    private static final String PAY_OK = "9000";
    private static final String PAY_WAITING = "8000";

    /**
     * @param order     要支付的订单
     * @param orderInfo 服务器生成并签名的支付宝订单串
     */
    protected void startPay(final Order order, final String orderInfo) {
        // The Handler binds to the calling thread's Looper, so startPay must be called on the main
        // thread for onPayResult to run there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(PayUseZhifubaoActivity.this).pay(orderInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(order, result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(Order order, String result) {
        Logger.i("alipay " + order.getOrderNo() + ": " + result);
        String status = getValue(result, "resultStatus");
        if (PAY_OK.equals(status)) {
            doMobileAgentent(this, "lv1_pay_zhifubao_suss");
            PayReceiveResult.payResultNotiServer(result, PayReceiveResult.PAYRESULT_OK);
            operaSuccess(OperaSuccessType.eTypePayfor, true);
        } else if (PAY_WAITING.equals(status)) {
            Toast.makeText(getApplicationContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            PayReceiveResult.payResultNotiServer(result, PayReceiveResult.PAYRESULT_ERROR);
            Toast.makeText(getApplicationContext(), "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }

    /** 从 "key={value};..." 中取 value */
    private static String getValue(String result, String key) {
        if (result == null) return "";
        // For "resultStatus={9000};memo={}", the key is found at 0 and start moves past the 14
        // characters "resultStatus={". The next "}" at 18 ends the value, giving "9000". A missing
        // key or closing brace gives "".
        int start = result.indexOf(key + "={");
        if (start < 0) return "";
        start += key.length() + 2;
        int end = result.indexOf("}", start);
        return end < 0 ? "" : result.substring(start, end);
    }
}
