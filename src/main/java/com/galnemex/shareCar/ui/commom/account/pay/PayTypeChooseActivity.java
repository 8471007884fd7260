/*
 * Lets the user pick one of three pay types and returns the choice to the calling screen. initData
 * reads the caller's "payType" extra to pre-check the matching row. A row click moves the checked
 * icon, stores RESULT_OK with the "payType" and "payTypeExts" extras, then finishes shortly after.
 * onCreate sets the layout before initUI and initData because both look up views with
 * findViewById.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.galnemex.frame.beanType.PayType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 选择支付方式
 */
public class PayTypeChooseActivity extends BaseActivity {

    /**
     * Holds the check icon now shown as checked, or null when no row is checked; the click handler
     * uses it to uncheck the old row.
     */
    private ImageView lastSelectedImageView;    // 记录上一个选中的 支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_choose);
        initUI();
        initData();
        setTitle("选择支付方式");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        // Only these three rows get the listener, which is why its switch handles exactly these
        // ids.
        setViewClickListener(viewClick, R.id.linear_zhifubao_pay, R.id.linear_weixin_pay, R.id.linear_union_pay);
    }

    @Override
    protected void initData() {
        super.initData();
        // For example, a "payType" of ePayByWeiXin pre-checks iv_winxin_select, while
        // ePayByOffLine falls to default, leaves the field null and checks nothing.
        PayType lastPayType = (PayType) getIntent().getSerializableExtra("payType");
        if (lastPayType != null) {
            switch (lastPayType) {
                case ePayByChinaUnionPay:   lastSelectedImageView = (ImageView) findViewById(R.id.iv_union_select); break;
                case ePayByWeiXin:          lastSelectedImageView = (ImageView) findViewById(R.id.iv_winxin_select);    break;
                case ePayByZhifubao:        lastSelectedImageView = (ImageView) findViewById(R.id.iv_zhifubao_select);  break;
                default: break;
            }
            if (lastSelectedImageView != null) {
                lastSelectedImageView.setImageResource(R.drawable.i_ico_checked_yes);
            }
        }
    }

    private View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String[] typeExts = new String[3];
            // The old icon is unchecked before the field is reassigned, so only one row ever shows
            // checked; an id that reaches default keeps the old icon and re-checks it below.
            if (lastSelectedImageView != null) lastSelectedImageView.setImageResource(R.drawable.i_ico_checked_no);
            switch (v.getId()) {
                case R.id.linear_union_pay:
                    // Each case fills the array in the same order: a fixed numeric string, the
                    // display name, then a hint line, and the caller reads them by index.
                    typeExts[0] = "2130837723";
                    typeExts[1] = "银联支付";
                    typeExts[2] = "储蓄卡支付需开通无卡支付功能";
                    lastSelectedImageView = (ImageView) findViewById(R.id.iv_union_select);
                    selectedPayType(PayType.ePayByChinaUnionPay, typeExts);
                    break;
                case R.id.linear_weixin_pay:
                    typeExts[0] = "2130837724";
                    typeExts[1] = "微信支付";
                    typeExts[2] = "推荐安装5.0及以上版本微信";
                    lastSelectedImageView = (ImageView) findViewById(R.id.iv_winxin_select);
                    selectedPayType(PayType.ePayByWeiXin, typeExts);
                    break;
                case R.id.linear_zhifubao_pay:
                    typeExts[0] = "2130837725";
                    typeExts[1] = "支付宝快捷支付";
                    typeExts[2] = "推荐有支付宝账户的使用";
                    lastSelectedImageView = (ImageView) findViewById(R.id.iv_zhifubao_select);
                    selectedPayType(PayType.ePayByZhifubao, typeExts);
                    break;
                default:
                    break;
            }
            if (lastSelectedImageView != null) lastSelectedImageView.setImageResource(R.drawable.i_ico_checked_yes);
        }
    };

    /**
     * setResult must run before finish so the caller receives the choice; if several rows are
     * tapped within the delay, each call replaces the result and the last one is what the caller
     * gets.
     */
    private void selectedPayType(PayType payType, String[] typeExts) {
        Intent intent = new Intent();
        intent.putExtra("payType", payType);
        intent.putExtra("payTypeExts", typeExts);
        setResult(RESULT_OK, intent);

        // 被选择的卡片，延迟120ms 退出选择界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 120);
    }

}
