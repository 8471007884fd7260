/*
 * Confirms a withdrawal request with a fixed title text, a tip line taken from the "departText"
 * extra and made visible, and a "确定" action that closes the screen.
 */
package com.galnemex.shareCar.ui.commom.account.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 提现申请成功（说明文字来自 intent 的 "departText"）
 */
public class AccountOutSuccess extends BaseActivity {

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
        // The back listener is cleared and the next listener is set before initActionBar() runs.
        preListener = null;
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        initActionBar();
        setTitle("提现成功");
        setNextTitle("确定");
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_text)).setText("提现申请已提交");
        TextView tip = (TextView) findViewById(R.id.tv_text_tip);
        // A missing extra gives null, which TextView shows as empty text.
        tip.setText(getIntent().getStringExtra("departText"));
        tip.setVisibility(View.VISIBLE);
    }
}
