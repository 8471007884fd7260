/*
 * Lets the user refuse an order by picking one of four reasons and confirming the choice. onCreate
 * runs initUI to bind the views, then initData to load the order and the role-specific reasons.
 * The shared listener marks the tapped reason row and copies its text into priceInfo. The refuse
 * button opens a confirmation dialog that leads to refuseOrder. That method sends priceInfo and
 * operation over the network, then either returns the order id with RESULT_OK or shows a status
 * tip through showTips and showTipDialog.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.OrderInfo;
import com.galnemex.frame.model.OrderOperation;
import com.galnemex.frame.model.PriceInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.OrderOperationStatus;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.dialog.SimpleSubmitDialog;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;

/**
 * 拒绝订单界面
 */
@Deprecated
public class OrderRefuseActivity extends BaseActivity {

    /**
     * Read from the "order" intent extra in initData; its id feeds both priceInfo and the result
     * intent, so the extra has to be present before initData runs.
     */
    private OrderInfo order;
    private ImageView expensive, busy, other, hasCar, noTime;
    private Button refuse;
    private TextView reasonOne, reasonTwo, reasonThree, reasonFour;
    /**
     * Request payload for the refusal, holding the order id, the price pair and the currently
     * chosen reason text; it is created eagerly so initData and the listener can both write the
     * message.
     */
    private PriceInfo priceInfo = new PriceInfo();
    /**
     * Passed to doRefuseOrder and read again for its status once the response arrives; showTips
     * reads the same instance.
     */
    private OrderOperation operation = new OrderOperation();
    /**
     * Role-specific reason strings; indices 0 to 3 map to the four rows, so the array resource
     * needs at least four entries or initData fails with an index error.
     */
    private String[] reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initUI looks up views, and initUI must run before
        // initData writes into them.
        setContentView(R.layout.activity_refuse_order);
        initUI();
        initData();
    }


    @Override
    protected void initUI() {
        super.initUI();

        // Action Bar
        preListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        initActionBar();
        // The button shares the row listener; its id btn_break selects the confirmation case.
        refuse = (Button) findViewById(R.id.btn_break);
        refuse.setOnClickListener(listener);
        expensive = (ImageView) findViewById(R.id.image_expensive);
        busy = (ImageView) findViewById(R.id.image_busy);
        hasCar = (ImageView) findViewById(R.id.image_has_car);
        noTime = (ImageView) findViewById(R.id.image_no_time);
        reasonOne = (TextView) findViewById(R.id.tv_reason_one);
        reasonTwo = (TextView) findViewById(R.id.tv_reason_two);
        reasonThree = (TextView) findViewById(R.id.tv_reason_three);
        reasonFour = (TextView) findViewById(R.id.tv_reason_four);
    }

    @Override
    protected void initData() {
        super.initData();

        order = (OrderInfo) getIntent().getSerializableExtra("order");
        setTitle(R.string.refuse_reason);
        refuse.setText(R.string.refuse_ok);

        // The role only picks the string array, and both branches fill the same four labels.
        // reasons[0] is seeded as the message, so a refusal sent without any row tap still carries
        // the first reason.
        if (GlobalInfo.getInstance().isCarOwner()) {
            reasons = getResources().getStringArray(R.array.ReasonOwner);
            priceInfo.setMessage(reasons[0]);
            reasonOne.setText(reasons[0]);
            reasonTwo.setText(reasons[1]);
            reasonThree.setText(reasons[2]);
            reasonFour.setText(reasons[3]);
        } else {
            reasons = getResources().getStringArray(R.array.ReasonPassenger);
            priceInfo.setMessage(reasons[0]);
            reasonOne.setText(reasons[0].toString());
            reasonTwo.setText(reasons[1].toString());
            reasonThree.setText(reasons[2].toString());
            reasonFour.setText(reasons[3].toString());
        }

        priceInfo.setOrderId(order.getOrderId());
        priceInfo.setPrice(order.getUIPrice(), order.getMaxPrice());
        // The row containers, not the check images, take the clicks, and the listener's switch
        // keys on these container ids.
        findViewById(R.id.rl_expensive).setOnClickListener(listener);
        findViewById(R.id.rl_busy).setOnClickListener(listener);
        findViewById(R.id.rl_has_car).setOnClickListener(listener);
        findViewById(R.id.rl_no_time).setOnClickListener(listener);
    }

    /**
     * 点击事件统一处理
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row case shows only its own check image, hides the other three and copies the
            // matching reason. For example, tapping rl_has_car leaves hasCar visible and sets the
            // message to reasons[2].
            switch (view.getId()) {
                case R.id.rl_expensive:
                    expensive.setVisibility(View.VISIBLE);
                    busy.setVisibility(View.GONE);
                    hasCar.setVisibility(View.GONE);
                    noTime.setVisibility(View.GONE);
                    priceInfo.setMessage(reasons[0]);
                    break;
                case R.id.rl_busy:
                    expensive.setVisibility(View.GONE);
                    busy.setVisibility(View.VISIBLE);
                    hasCar.setVisibility(View.GONE);
                    noTime.setVisibility(View.GONE);
                    priceInfo.setMessage(reasons[1]);
                    break;
                case R.id.rl_has_car:
                    expensive.setVisibility(View.GONE);
                    busy.setVisibility(View.GONE);
                    hasCar.setVisibility(View.VISIBLE);
                    noTime.setVisibility(View.GONE);
                    priceInfo.setMessage(reasons[2]);
                    break;
                case R.id.rl_no_time:
                    expensive.setVisibility(View.GONE);
                    busy.setVisibility(View.GONE);
                    hasCar.setVisibility(View.GONE);
                    noTime.setVisibility(View.VISIBLE);
                    priceInfo.setMessage(reasons[3]);
                    break;
                case R.id.btn_break:
                    // On confirm, an analytics event is logged, with its index depending on role
                    // and choice, and then refuseOrder runs; on cancel, only the event is logged.
                    SimpleSubmitDialog dialog = new SimpleSubmitDialog(R.string.tip_title_refuse, new SimpleSubmitDialog.DialogResultListener() {
                        @Override
                        public void onPositiveButtonCilck(boolean isOk) {
                            boolean isOwner = GlobalInfo.getInstance().isCarOwner();
                            if (isOk) {
                                if (isOwner)
                                    Lotuseed.onEvent(AppLotuseed.lotuseed[156], AppLotuseed.lotuseed[156], true);
                                else
                                    Lotuseed.onEvent(AppLotuseed.lotuseed[160], AppLotuseed.lotuseed[160], true);
                                refuseOrder();
                            } else {
                                if (isOwner)
                                    Lotuseed.onEvent(AppLotuseed.lotuseed[157], AppLotuseed.lotuseed[157], true);
                                else
                                    Lotuseed.onEvent(AppLotuseed.lotuseed[161], AppLotuseed.lotuseed[161], true);
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                    break;
            }
        }
    };

    /**
     * 检验数据是否填写
     */
    private boolean isDateReady() {
        // Readiness is judged by visibility: isShown is true only when the image and all its
        // ancestors are visible. With no check shown, a toast asks for a reason and refuseOrder
        // stops before any network call.
        if (expensive.isShown() || busy.isShown() || hasCar.isShown() || noTime.isShown() || (other != null && other.isShown())) {
            return true;
        } else {
            showToast("输入理由");
            return false;
        }
    }

    /**
     * 显示拒绝，抢单的提示信息
     *
     * @param operation 订单操作类
     */
    private void showTips(OrderOperation operation) {
        String tip;
        OrderOperationStatus status = operation.getStatus();
        // Confirmed and modified statuses embed the operation's UI price through %d, which needs
        // an integral value. Any other status reports that the order was already taken, with no
        // price.
        switch (status) {
            case eStatusConfirmed:
                tip = String.format("亲，对方已经接受了你上次的报价，最终价格为%d元!",
                        operation.getUIPrice());
                break;
            case eStatuseModied:
                tip = String.format("亲，对方修改了报价，价格为%d元，再考虑一下吧!",
                        operation.getUIPrice());
                break;
            default:
                tip = String.format("已经被抢单了,下次抓紧点吧", "");
                break;
        }

        showTipDialog(tip);
    }

    //显示确认弹出框
    private void showTipDialog(String tip) {
        SimpleSubmitDialog dialog = new SimpleSubmitDialog(tip,new SimpleSubmitDialog.DialogResultListener() {
            @Override
            public void onPositiveButtonCilck(boolean isOK) {
                // Dismissing with the negative choice keeps the screen open; only the positive
                // choice returns the order id with RESULT_OK and closes.
                if (!isOK) {
                    return;
                }
                Intent i = new Intent();
                i.putExtra("id", order.getOrderId());
                setResult(RESULT_OK, i);
                finish();

            }
        });
        dialog.show(getSupportFragmentManager(),"");
    }

    /**
     * 拒绝订单
     */
    private void refuseOrder() {
        // 1. 检测必要数据
        if (!isDateReady())
            return;

        // 2. 检测网络状态
        if (Utility.isNetWorkOffAndNotify())
            return;

        // 3. 提交订单数据
        NetHTTPClient.getInstance().doRefuseOrder(OrderRefuseActivity.this, false, "", priceInfo, operation, new INetCallBack() {
            @Override
            public void onFinish(ResponseData resp) {
                // On failure, the server's error text is toasted and the screen stays open; on
                // success, the status in the shared operation decides what happens next.
                if (resp.isSuccess()) {
                    // check order type
                    OrderOperationStatus status = operation.getStatus();
                    switch (status) {
                        // A normal or refused status means the refusal stands, so the order id is
                        // returned at once. Every other status goes to showTips, which finishes
                        // only after the user confirms the tip.
                        case eStatuseNormal: // 正常状态
                        case eStatusefused:  // 拒绝状态
                            Intent i = new Intent();
                            i.putExtra("id", order.getOrderId());
                            setResult(RESULT_OK, i);
                            finish();
                            break;
                        default:
                            showTips(operation);
                    }

                } else {
                    // 发送失败
                    showToast(resp.getErrorText());
                }
            }
        });
    }
}
