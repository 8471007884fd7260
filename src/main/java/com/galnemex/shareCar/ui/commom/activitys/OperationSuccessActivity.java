/*
 * Confirmation screen whose title, text and extra actions depend on the OperaSuccessType passed in
 * the "successType" extra. Most types close on their own after three seconds, but eTypeSubmit and
 * eTypePayfor stay open until the user presses the "确定" button. A payment success adds a share
 * panel and may open PassagerShareOrder when PayReceiveResult allows the red envelope share. Every
 * way of leaving goes through finish, which clears SharePanel's red envelope share text.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.pay.PayReceiveResult;
import com.galnemex.shareCar.ui.commom.author.DriverEasyAccessActivity;
import com.galnemex.shareCar.ui.commom.author.PassEasyAccessActivity;
import com.galnemex.shareCar.ui.passenger.order.PassagerShareOrder;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.share.SharePanel;

/**
 * 操作成功展示界面
 */
public class OperationSuccessActivity extends BaseActivity {
    private TextView text;
    private TextView textTip;
    /**
     * Types that must wait for the user set this to false inside the switch; it is read only after
     * the switch, to start the three-second timer.
     */
    private boolean isAutoClose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_submit_ok);
        initUI();
        initData();

    }

    @Override
    public void finish() {
        // The clearing sits in finish so that it runs on every exit: the button, the timer, and a
        // missing extra.
        super.finish();
        // 无论如何正在分享的红包信息需要置空
        SharePanel.clearRedEnvelopesShareText();
    }

    @Override
    protected void initUI() {
        super.initUI();
        preListener = null;
        // The action bar's right button only closes the screen, and the left listener is set to
        // null.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        initActionBar();
        setNextTitle("确定");
        text = (TextView) findViewById(R.id.tv_text);
        textTip = (TextView) findViewById(R.id.tv_text_tip);
    }

    @Override
    protected void initData() {
        super.initData();
        OperaSuccessType type = (OperaSuccessType) getIntent().getSerializableExtra("successType");
        // Without a type the screen finishes at once, and the return also skips the switch and the
        // auto-close timer.
        if (type == null) {
            finish();
            return;
        }

        switch (type) {
            case eTypePublish: {//发布线路成功
                setTitle("发布成功");
                text.setText("发布线路成功");
                break;
            }
            case eTypeComments: {//评论成功
                setTitle("评论成功");
                text.setText("恭喜评论成功");
                break;
            }
            // Shows the same text as an auth submit, plus a link to the express-review screen, and
            // keeps the screen open so the link can be tapped.
            case eTypeSubmit: {//提交成功
                submitAuth();
                isAutoClose = false;
                easyAccess(true);
                break;
            }
            case eTypeFeedBack: {
                setTitle("提交成功");
                text.setText("感谢您的反馈！我们会尽快给您答复！");
                break;
            }
            case eTypePayfor: {        //支付
                setTitle("支付成功");
                text.setText("恭喜支付成功");
                isAutoClose = false;

                // 分享面板
                LinearLayout linear_share_panel = (LinearLayout) findViewById(R.id.linear_share_panel);
                // The share line is created with the pay-success share type and added into the
                // panel container from the layout.
                linear_share_panel.addView(new SharePanel(getActivity(), SharePanel.shareTypePayOk).createShareLine(0));

                // 满足红包分享条件时进入订单分享界面
                if (PayReceiveResult.isCanShowRedEnvelopes()) {
                    Intent intent = new Intent(this, PassagerShareOrder.class);
                    startActivity(intent);
                }
                break;
            }
            // Uses easyAccess(false) to hide the express-review link, since that request has just
            // been made.
            case eTypeEasyAccess://加急
                setTitle("提交成功");
                text.setText("加急成功");
                textTip.setText("审核人员已经骑着小马驰骋在绿色通道了");
                textTip.setVisibility(View.VISIBLE);
                easyAccess(false);
                break;
            // Any other type gets the submit text, but unlike eTypeSubmit it closes after three
            // seconds and leaves the link's visibility unchanged.
            default:
                submitAuth();
                break;
        }

        if (isAutoClose) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }
    }

    private void submitAuth() {
        setTitle("提交成功");
        textTip.setText("我们会在24小时内审核，敬请留意！");
        textTip.setVisibility(View.VISIBLE);
        text.setText("恭喜提交成功");
    }

    /**
     * When visibly is true, the target screen is chosen at click time from the "isPassenger"
     * extra, which defaults to false and so opens DriverEasyAccessActivity.
     */
    private void easyAccess(boolean visibly) {
        View v = findViewById(R.id.tv_esay_access);
        v.setVisibility(visibly ? View.VISIBLE : View.GONE);
        if (visibly)
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (getIntent().getBooleanExtra("isPassenger", false)) {
                        intent.setClass(getActivity(), PassEasyAccessActivity.class);
                    } else {
                        intent.setClass(getActivity(), DriverEasyAccessActivity.class);
                    }
                    startActivity(intent);
                }
            });

    }
}
