/*
 * Starts a UnionPay payment with the "TN" extra in mode "00" and handles the control's answer in
 * onActivityResult. Only a pay_result of "success", in any letter case, records the event,
 * notifies the server and calls operaSuccess. A missing result, any other value, or an invalid
 * plugin goes to notPaid, which reports failure, shows the tip and closes the screen.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：用 intent 的 "TN"（交易流水号）调起银联支付控件，控件返回 pay_result：success / fail / cancel
 */
public class UnionPayBaseActivity extends BaseActivity {

    /** "00" 正式环境 */
    private static final String MODE = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("TN");
        int ret = UPPayAssistEx.startPay(this, null, null, tn, MODE);
        if (ret != UPPayAssistEx.PLUGIN_VALID) {
            notPaid("未安装银联支付控件，支付未完成");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent, result stays null, and the case-insensitive compare against the
        // literal simply fails.
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            doMobileAgentent(this, "lv1_pay_union_suss");
            PayReceiveResult.payResultNotiServer(result, PayReceiveResult.PAYRESULT_OK);
            operaSuccess(OperaSuccessType.eTypePayfor, true);
        } else {
            notPaid("支付未完成");
        }
    }

    private void notPaid(String tip) {
        // The tip text itself is sent to the server as the result string, with the error status.
        PayReceiveResult.payResultNotiServer(tip, PayReceiveResult.PAYRESULT_ERROR);
        Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
        finish();
    }
}
