/*
 * Confirms that a quote was sent and closes itself after 3000 ms, or earlier when the user taps
 * "确定". The back listener is cleared before the action bar is set up.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 报价发送成功，3 秒后自动关闭
 */
public class QuoteSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_submit_ok);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        preListener = null;
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        initActionBar();
        setTitle(R.string.title_send_request_suc);
        setNextTitle("确定");
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_text)).setText("报价已发送，请等待对方回复");
        // The delayed finish is posted to the main thread's queue from onCreate. Nothing removes
        // it if the user closes the screen first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }
}
