/*
 * Shows the user's account screen and keeps it current. Each time the screen resumes, it fetches
 * the account over the network and stores the account and its bank-card count in fields. It then
 * writes income, pending withdrawal, withdrawable amount, card count, balance and coupon count
 * into the layout. A single listener handles every tappable row. Only the coupon-info link is
 * wired at start; the other rows get the listener after a load succeeds. A withdrawal tap goes to
 * the add-card dialog when no card is known, and otherwise opens the withdrawal screen with the
 * first card and the whole account.
 */
package com.galnemex.shareCar.ui.commom.account.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanRes.AccountRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListActivity;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.io.Serializable;

/**
 * 用户账户
 */
public class UserCenterAccount extends BaseActivity {

    /**
     * Number of bank cards from the last successful load. It stays 0 until a load succeeds, and
     * any value of 0 or less routes a withdrawal tap to the add-card dialog.
     */
    private int cardCount = 0;

    /**
     * Account from the last successful load, with the response's draw count copied into it. It is
     * passed whole to the withdrawal screen, so it must be set before the withdrawal row can be
     * tapped.
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI attaches listeners by view id.
        setContentView(R.layout.fragment_user_account);
        initUI();
        initData();
        setTitle("我的账户");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();

        // Only the coupon-info link is wired here. The balance, withdrawal, card and coupon rows
        // get the listener in showAccountMoney, once account data exists.
        setViewClickListener(viewListener, R.id.ll_obtain_coupon);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Loading on every resume, not only in onCreate, refreshes the figures when the user returns
     * from the withdrawal, card or details screens.
     */
    @Override
    protected void onResume() {
        // 加载账户
        loadAccount();
        super.onResume();
    }

    /**
     * 添加一张储蓄卡
     */
    private void addOneCard() {
        // Declared final so both button callbacks can dismiss the same dialog.
        final MyAlertDialog dialog = new MyAlertDialog(UserCenterAccount.this);

        String title = "消息提示";
        String msg = "还没有添加过银行卡\r\n请先添加一张储蓄卡!\t";

        // The first listener opens the add-card screen and closes the dialog. The second only
        // closes it.
        dialog.show(title, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserCenterAccount.this, AddOneBankCardActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 拿到账户余额
     */
    private void loadAccount() {
        // With no network the load is skipped silently, and the views keep whatever they showed
        // before.
        if (!isNetWorkAvailable()) {
            return ;
        }

        // The result arrives in onFinish. A success updates the fields and views; a failure only
        // shows a message.
        NetHTTPClient.getInstance().queryUserAccount(this, false, "", new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    // The cast relies on this query's successful response being an AccountRes.
                    AccountRes res = (AccountRes) response;
                    Account resaccount = res.getUserAccount();
                    account = resaccount;
                    // The draw count comes from the response, not the account object. It is copied
                    // onto the account so the withdrawal screen receives it through the account
                    // extra.
                    account.setDrawCount(res.getDrawCount()); // 设置提现次数
                    cardCount = resaccount.getUsrCards().size();
                    showAccountMoney(resaccount, res.getCouponCount());
                } else {
                    // On failure the server's description is shown, and account and cardCount keep
                    // their earlier values.
                    showToast(response.getRspDesc());
                }
            }
        });
    }

    /**
     * 刷新余额界面显示
     */
    private void showAccountMoney(Account account, int couponCount) {
        // The views are looked up on every refresh rather than cached in fields.
        TextView tvUserAmount = (TextView) findViewById(R.id.tv_user_amount);
        TextView tvUserOutingAmount = (TextView) findViewById(R.id.tv_user_outing_amount);
        TextView tvCardCount = (TextView) findViewById(R.id.tv_user_owerbank);
        TextView tvCouponCount = (TextView) findViewById(R.id.tv_coupon);
        TextView tvAllIncome = (TextView) findViewById(R.id.tv_all_income);

        TextView tvHoldAmount = (TextView) findViewById(R.id.tv_user_outacount);

        if (null != account) {
            // 总收入
            tvAllIncome.setText("累计收入: " +
                    FrameHelp.getDouble2(account.getInput().longValue() / 100.00) + "元");

            // 提现中
            if (account.getDrawAmount().intValue() > 0) {
                tvUserOutingAmount.setVisibility(View.VISIBLE);
                tvUserOutingAmount.setText("提现中" + FrameHelp.getDouble2(account.getUIDrawAmount()) + "元");
            } else {
                tvUserOutingAmount.setVisibility(View.GONE);
            }

            // 可提现金额
            tvHoldAmount.setText(account.getUIHolderAmount() + "元可提现");

            // 卡片数量
            tvCardCount.setText(account.getUsrCards().size() + "张");


            tvUserAmount.setText(account.getUIAmount());
            tvCouponCount.setText(couponCount + "张");

            // The listener is attached only here, so these rows do nothing until the first
            // successful load. That is what guarantees account is non-null when a click arrives.
            setViewClickListener(viewListener,
                    R.id.linear_user_amount,
                    R.id.linear_user_outacount,
                    R.id.linear_user_owerbank,
                    R.id.linear_user_coupon);

        }
    }

    /**
     * 界面点击事件
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                // 账户明细
                case R.id.linear_user_amount:
                    intent = new Intent(UserCenterAccount.this, AccountDetailsActivity.class);
                    startActivity(intent);
                    break;
                // 提现
                case R.id.linear_user_outacount:
                    // This uses the card count from the last load, so a card added elsewhere
                    // counts only after the next resume reloads the account.
                    if (cardCount <= 0) {
                        addOneCard();
                    } else {
                        intent = new Intent(UserCenterAccount.this, BankOutMoneyActivity.class);
                        // Only the first card in the list is sent to the withdrawal screen, cast
                        // to Serializable so it can go into the intent.
                        intent.putExtra("bankCard", (Serializable) account.getUsrCards().get(0));
                        intent.putExtra("accountInfo", account);
                        startActivity(intent);
                    }
                    break;
                // 储蓄卡
                case R.id.linear_user_owerbank:
                    intent = new Intent(UserCenterAccount.this, BankCardListActivity.class);
                    startActivity(intent);
                    break;
                // 优惠券
                case R.id.linear_user_coupon:
                    intent = new Intent(UserCenterAccount.this, CouponListActivity.class);
                    startActivity(intent);
                    break;
                // 获取优惠券说明页
                case R.id.ll_obtain_coupon:
                    // Opens the coupon explanation page in the app's web view screen, passing its
                    // address under the key "url".
                    intent = new Intent(UserCenterAccount.this, WebViewActivity.class);
                    intent.putExtra("url", "http://act.rideshare.example/doc/coupons.html");
                    UserCenterAccount.this.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
