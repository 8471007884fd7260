/*
 * Builds a shareable card for a driver's order and sends it to a chat app. initData reads the
 * order from the intent and fills the card with the signed-in user's avatar and name, the route's
 * start and end addresses and the order amount. It then configures one share builder with a fixed
 * title, text and the card's root view. Each of the two buttons sets its own platform on that
 * shared builder, shows the share and records an analytics event.
 */
package com.galnemex.shareCar.ui.owner.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.vendor.share.ShareHelper;

/**
 * 车主:订单详细页中的分享
 */
public class DriverShareOrder extends BaseActivity {

    /**
     * One builder is reused by both buttons, and each click overwrites its platform before
     * create().
     */
    private ShareHelper.Builder share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI and initData look up views.
        setContentView(R.layout.activity_order_detail_share_for_driver);
        initUI();
        initData();
        setTitle("分享到微信");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
    }

    @Override
    protected void initData() {
        super.initData();
        Order order = (Order) getIntent().getSerializableExtra("order");
        // Without an order or an order number the screen closes and no share is built.
        if (order == null || TextUtils.isEmpty(order.getOrderNo())) {
            showToast("订单不存在!");
            finish();
        } else {
            //初始化share
            share = new ShareHelper.Builder(this);
            //获取分享的布局
            FrameLayout rootView = (FrameLayout) findViewById(R.id.rootView);
            //显示用户头像和姓名
            ImageView ivUser = (ImageView) findViewById(R.id.iv_ower_avatar);
            TextView tvName = (TextView) findViewById(R.id.tv_user_name);
            // Avatar and name come from the global signed-in user, not from the order.
            User user = GlobalInfo.getInstance().getUser();
            dispalyImage(user.getThumbAvatarUrl(), ivUser, ImageDisplayOptions.getAvatarRoundOption());
            tvName.setText(user.getUserRealName());
            //显示路线和预计收入
            TextView tv_depart_addr = (TextView) findViewById(R.id.tv_depart_addr);
            TextView tv_dest_addr = (TextView) findViewById(R.id.tv_dest_addr);
            TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
            OrderRoute route = order.getOrderRoute();
            // Each address gets a prefix: "从" goes before the departure and "到" before the
            // destination.
            tv_depart_addr.setText("从" + route.getDepartAddr());
            tv_dest_addr.setText("到" + route.getDestAddr());
            tv_amount.setText("收益￥" + order.getUIOrderAmount());

            //显示分享信息
            share.setTitle("有单一起抢!")
                    .setSlient(true)
                    .setContent("爱拼车,预约身边的私家车")
                    .setViewContainer(rootView);

            Button btn_weichat = (Button) findViewById(R.id.btn_weichat);
            btn_weichat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share.setPlatformant("Wechat").create().show();
                    // The same event name is logged for both platforms on each click.
                    doMobileAgentent(getActivity(), "lv1_driver_share_sucess");
                }
            });

            Button btn_weicomments = (Button) findViewById(R.id.btn_weicomments);
            btn_weicomments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share.setPlatformant("WechatMoments").create().show();
                    doMobileAgentent(getActivity(), "lv1_driver_share_sucess");
                }
            });
        }

    }


}
