/*
 * Shows the route of the order passed as the "order" extra and adds a share line built by
 * SharePanel. The share text goes into the static SharePanel.sharePanelContent before the panel is
 * created, so that field holds whatever route the most recent screen set. The "完成" action only
 * closes the screen.
 */
package com.galnemex.shareCar.ui.commom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.model.OrderInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.share.SharePanel;

/**
 * 分享订单（intent 的 "order"）：显示行程并给出分享面板
 */
public class ShareActivity extends BaseActivity {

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
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        initActionBar();
        setTitle("分享");
        setNextTitle("完成");
    }

    @Override
    protected void initData() {
        super.initData();
        OrderInfo order = (OrderInfo) getIntent().getSerializableExtra("order");
        // A missing order gives an empty route, so both the shown text and the share text contain
        // no addresses.
        String route = order == null ? "" : order.getDepartAddrs() + " → " + order.getDestAddrs();
        ((TextView) findViewById(R.id.tv_text)).setText(route);
        SharePanel.sharePanelContent = "我在爱拼车上拼到了车：" + route;
        LinearLayout panel = (LinearLayout) findViewById(R.id.linear_share_panel);
        panel.addView(new SharePanel(this, SharePanel.shareTypePublish).createShareLine(0));
    }
}
