/*
 * Shows one ride order's detail screen, for either the driver or the passenger. Each section is an
 * inflated layout swapped into one of five fixed containers: title bar, user header, order body,
 * status text and bottom buttons. The protected show methods fill these from an Order; for normal
 * orders, showOrderDetails picks a status branch that fills an OrderStausViewHelper with layout
 * ids and flags. distributeStatusView then turns that helper into title, bottom, status text,
 * complaint button and contact row, in that order. Button handlers named in the layouts send
 * network requests or open other screens, and the request codes plus isNeedReload decide whether
 * onResume calls loadData again when those screens return.
 */
package com.galnemex.shareCar.ui.commom.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.CarInfo;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanMode.PhoneCall;
import com.galnemex.frame.beanType.OrdersStatus;
import com.galnemex.frame.model.ImUser;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.UserComplainStatus;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.account.pay.PayMainActivity;
import com.galnemex.shareCar.ui.commom.message.ChatIMActivity;
import com.galnemex.shareCar.ui.commom.order.MapRouteStartEndActivity;
import com.galnemex.shareCar.ui.commom.order.UserComplainActivity;
import com.galnemex.shareCar.ui.commom.order.WriterReview;
import com.galnemex.shareCar.ui.owner.order.DriverShareOrder;
import com.galnemex.shareCar.ui.owner.profile.DriverInfoActivity;
import com.galnemex.shareCar.ui.passenger.order.PassagerShareOrder;
import com.galnemex.shareCar.ui.passenger.profile.PassageInfoActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.vendor.share.SharePanel;
import com.galnemex.shareCar.widget.MyActionSheetDialog;
import com.galnemex.shareCar.widget.MyAlertDialog;

/*
 * 订单——>车单/人单
 */
public class OrderDetailBaseActivity extends BaseActivity {

    protected boolean isCanDoNext = false;    // 是否可以进入下一步
    /**
     * Selects which status switch runs, the contact title and SMS text, the cancel dialog wording
     * and the review type, and is passed as isNeedNavi to the map screen.
     */
    protected boolean iamDriver = false;    // true-当前为车主界面false-当前为乘客
    /**
     * When true, showOrderDetails builds no status views, leaving showGrabOrderDetails to build
     * its own bottom, status text and contact row.
     */
    protected boolean isGrabOrder = false;    // 是否为抢单

    /**
     * Assigned by showOrderDetails; the button handlers read the order number from it, so they
     * rely on showOrderDetails having run first.
     */
    protected Order order;
    /**
     * Sent to the pay screen; when it is null a new Account is sent instead. Nothing in this class
     * assigns it.
     */
    protected Account userAccount;

    protected View rootView;
    /**
     * Each container holds a single inflated child: the show methods call removeAllViews before
     * addView, so repeated loads replace the content rather than stacking it.
     */
    protected LinearLayout linearTitle;
    protected LinearLayout linearUser;
    protected LinearLayout linearOrder;
    protected LinearLayout linearOrderStatusDesc;
    protected LinearLayout linearBottom;
    protected TextView tipText;

    // 请求两个用来刷新界面的code
    private final int requestReload = 100;
    /**
     * Request codes for child screens; onActivityResult maps them onto isNeedReload, so the next
     * onResume either calls loadData or skips exactly one load.
     */
    private final int requestNotReload = 101;
    /**
     * Starts true so the first onResume loads; a false value is used up by one onResume, which
     * sets it back to true.
     */
    private boolean isNeedReload = true;
    /**
     * Cleared while a consult submission is in flight, so taps on the consult status view open no
     * further confirmation; the response callback sets it back.
     */
    private boolean isClickEnableForViewConsult = true;

    /**
     * The shared layout is set before initUI, so its findViewById calls find the containers; no
     * data is shown here, because onResume, which follows onCreate, is what calls loadData.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_order_detail_base, null);
        setContentView(rootView);
        initUI();
        initData();
        setTitle("订单详情");
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.initActionBar();
        linearTitle = (LinearLayout) findViewById(R.id.linear_title);
        linearUser = (LinearLayout) findViewById(R.id.linear_user);
        linearOrder = (LinearLayout) findViewById(R.id.linear_order);
        linearOrderStatusDesc = (LinearLayout) findViewById(R.id.linear_order_status_desc);
        linearBottom = (LinearLayout) findViewById(R.id.linear_bottom);
        tipText = (TextView) findViewById(R.id.tv_tip_text);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Empty in this class; onResume calls it whenever a reload is due, and the cancel and consult
     * callbacks reach it by calling onResume.
     */
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: coming back from the map screen, started with requestNotReload, finds the flag
        // false, so this pass skips loadData and re-arms the flag; coming back from the pay
        // screen, started with requestReload, loads again.
        if (isNeedReload) {
            this.loadData();
        } else {
            isNeedReload = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two codes change the flag; any other code, such as the complaint result code,
        // leaves it as the last screen set it.
        switch (requestCode) {
            case requestReload:
                this.isNeedReload = true;
                break;
            case requestNotReload:
                this.isNeedReload = false;
            default:
                break;
        }
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * 显示订单用户
     */

    protected void showPassagerInfo(final User user) {
        // A null user leaves the previous header in place.
        if (user != null) {
            View viewCaree = getLayoutInflater().inflate(R.layout.layout_order_top_caree, null);

            ImageView ivUserImg = (ImageView) viewCaree.findViewById(R.id.iv_ower_avatar);
            ImageView ivSex = (ImageView) viewCaree.findViewById(R.id.iv_user_sex);
            TextView tvUserName = (TextView) viewCaree.findViewById(R.id.tv_user_name);
            TextView tvUserAge = (TextView) viewCaree.findViewById(R.id.tv_user_age);
            // Tapping the header opens the passenger profile with requestNotReload, so coming back
            // does not load the order again.
            viewCaree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailBaseActivity.this, PassageInfoActivity.class);
                    intent.putExtra("user", user);
                    startActivityForResult(intent, requestNotReload);
                }
            });
            this.dispalyImage(user.getThumbAvatarUrl(), ivUserImg, ImageDisplayOptions.getAvatarThumbOption());
            setUserSexIco(user.isMan(), ivSex);
            tvUserName.setText(user.getUserRealName());
            tvUserAge.setText(user.getAge());
            linearUser.removeAllViews();
            linearUser.addView(viewCaree);
            // Also caches the user for chat, provided the user carries the fields that
            // insertOrReplaceIMUser checks.
            insertOrReplaceIMUser(user);
        }
    }

    /*
     * 显示车主信息
     */
    protected void showDriverInfo(final User user, final CarInfo car) {
        // Unlike the passenger header, this one is inflated and added even when car is null, in
        // which case its texts and image stay as the layout defines them.
        View viewCarer = getLayoutInflater().inflate(R.layout.layout_order_top_carer, null);
        ImageView ivCarOrUserPic = (ImageView) viewCarer.findViewById(R.id.iv_ower_avatar);
        TextView tvUserName = (TextView) viewCarer.findViewById(R.id.tv_user_name);
        TextView tvCarName = (TextView) viewCarer.findViewById(R.id.tv_car_name);

        if (car != null) {
            if (car.getCarName() != null) {
                tvCarName.setText(car.getCarName());
            }
            this.dispalyImage(car.getCarPicUrl(false), ivCarOrUserPic,
                    ImageDisplayOptions.getDefaultThumbOption());

            // The profile click and the chat cache need both car and user; coming back from the
            // driver profile uses requestReload, so the order is loaded again.
            if (user != null) {
                tvUserName.setText(user.getUserRealName());
                viewCarer.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailBaseActivity.this, DriverInfoActivity.class);
                        intent.putExtra("carInfo", car);
                        intent.putExtra("user", user);
                        startActivityForResult(intent, requestReload);
                    }
                });
                insertOrReplaceIMUser(user);
            }
        }
        linearUser.removeAllViews();
        linearUser.addView(viewCarer);
    }

    /**
     * Saves to ImUser only when the id is non-null and mobile, name and image field are all
     * non-empty; a user missing any of these is skipped without error.
     */
    private void insertOrReplaceIMUser(User user) {
        if (user != null) {
            if (user.getUsrId() != null && !TextUtils.isEmpty(user.getMobile()) && !TextUtils.isEmpty(user.getName())
                    && !TextUtils.isEmpty(user.getImgUsr())) {
                ImUser.save(user);
            }
        }
    }

    /*
     * 展示订单详情 也用于抢单的首页
     */
    protected void showOrderDetails(final Order order) {
        // Stored before anything is drawn, because later taps on the bottom buttons read this
        // field rather than the parameter.
        this.order = order;
        final CarInfo car = order.getCarInfo();
        final OrderRoute route = order.getOrderRoute();

        View linearPath = getLayoutInflater().inflate(R.layout.layout_order_details_center, null);
        TextView tvDepartAddr = (TextView) linearPath.findViewById(R.id.tv_petart_addr);
        TextView tvDestAddr = (TextView) linearPath.findViewById(R.id.tv_dest_addr);
        TextView tvTime = (TextView) linearPath.findViewById(R.id.tv_depart_time);
        TextView tvCarNum = (TextView) linearPath.findViewById(R.id.tv_car_num);
        TextView tvCarSeats = (TextView) linearPath.findViewById(R.id.tv_car_seats);
        TextView tvKilometer = (TextView) linearPath.findViewById(R.id.tv_miles);
        TextView tvMoneyLeft = (TextView) linearPath.findViewById(R.id.tv_money_left);
        TextView tvMoney = (TextView) linearPath.findViewById(R.id.tv_money);

        // When the route is null these fields keep their layout defaults; concatenating with ""
        // turns the numeric values into text.
        if (route != null) {
            tvDepartAddr.setText(route.getDepartAddr());
            tvDestAddr.setText(route.getDestAddr());
            tvCarSeats.setText(route.getPassengerCount() + "");
            tvKilometer.setText(route.getUIMeterCount() + "");
            tvTime.setText(route.getUIDepartTime());
        }

        if (order != null) {
            tvMoney.setText(order.getUIOrderAmount() + "");
            // Grab mode skips this, so showGrabOrderDetails must build the status views itself.
            if (!isGrabOrder) {
                if (iamDriver) {
                    showDriverOrderStatus(order);
                } else {
                    showPassagerOrderStatus(order);
                }
            }
        }
        if (car != null) {
            tvCarNum.setText(car.getCarPlate());
        }

        // 地址路线
        View.OnClickListener seemap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeRouteInMapView(order.getOrderRoute());
            }
        };
        linearPath.findViewById(R.id.linear_depart).setOnClickListener(seemap);
        linearPath.findViewById(R.id.linear_dest).setOnClickListener(seemap);
        // 折扣优惠
        LinearLayout linear_coupon = (LinearLayout) linearPath.findViewById(R.id.linear_coupon);
        LinearLayout linear_realpay = (LinearLayout) linearPath.findViewById(R.id.linear_realpay);
        // Both rows start hidden on every call, so a reload of an order without a coupon hides
        // rows left from an earlier one.
        linear_coupon.setVisibility(View.GONE);
        linear_realpay.setVisibility(View.GONE);
        // 乘客端有优惠时显示优惠金额和实付金额
        if (!iamDriver && order.getCouponAmount() > 0) {
            TextView tv_counpon = (TextView) linear_coupon.findViewById(R.id.tv_counpon);
            TextView tv_realpay = (TextView) linear_realpay.findViewById(R.id.tv_realpay);

            linear_coupon.setVisibility(View.VISIBLE);
            linear_realpay.setVisibility(View.VISIBLE);

            tv_counpon.setText("-" + order.getUICouponAmount());
            tv_realpay.setText(order.getUIRealAmount());
        } else {

            int color = getResources().getColor(R.color.color_blue);
            tvMoneyLeft.setTextColor(color);
            tvMoney.setTextColor(color);
        }

        // 车主端加价
        LinearLayout linear_price_added = (LinearLayout) linearPath.findViewById(R.id.linear_price_added);
        // Hidden first for the same reason as the coupon rows; only a driver viewing an order
        // whose added amount is above zero sees it, and then the total is coloured blue.
        linear_price_added.setVisibility(View.GONE);
        if (iamDriver && order.getOrderAdd() > 0) {
            linear_price_added.setVisibility(View.VISIBLE);
            TextView tvPriceAdded = (TextView) linear_price_added.findViewById(R.id.tv_price_added);
            tvPriceAdded.setText(order.getUIOrderAdd());

            int color = getResources().getColor(R.color.color_blue);
            tvMoneyLeft.setTextColor(color);
            tvMoney.setTextColor(color);
        }

        // 乘客分享红包
        if (!iamDriver && !TextUtils.isEmpty(order.getRedUrl())) {
            SharePanel.redShareAmount = order.getRedAmount();
            SharePanel.redShareContent = order.getRedContent();
            SharePanel.redShareUrl = order.getRedUrl();

            PassagerShareOrder.hideRedEnvelpoes(this);
            PassagerShareOrder.showRedEnvelopes(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailBaseActivity.this, PassagerShareOrder.class);
                    startActivityForResult(intent, requestNotReload);
                }
            });
        } else {
            PassagerShareOrder.hideRedEnvelpoes(this);
        }

        // Replaces the order body last, after every field and listener on it is set.
        linearOrder.removeAllViews();
        linearOrder.addView(linearPath);
    }

    /*
     * 抢单成功首页
     */
    protected void showGrabOrderDetails(final Order order) {
        // Relies on showOrderDetails for the body and the stored order; the status views are then
        // built with a driver helper, a close-icon title and the grabbed-order bottom.
        this.showOrderDetails(order);
        OrderStausViewHelper helper = new OrderStausViewHelper(true);
        helper.buildTitleView(R.layout.actionbar_nav_left_icon_fork).
                buildBottomView(R.layout.single_order_bottom_driver_order_grabed);

        helper.setUseLocalDesp(true);
        // The status index is forced to 1 with the local description flag on, so
        // getDefaultOrderDesc reads index 1 of the driver tip array for the status text.
        order.setIntStatus(1);
        // Unlike distributeStatusView, this path skips showComplainStatus. The next button is set
        // up only after createOrderBottomView has re-run initActionBar and setTitle, and the
        // grab-success title is set last.
        createOrderBottomView(order, helper);
        createOrderStatusView(order, helper);
        showContactView(helper);
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailBaseActivity.this, DriverShareOrder.class);
                intent.putExtra("order", order);
                startActivityForResult(intent, requestReload);
            }
        };
        next.setOnClickListener(nextListener);
        next.setText("分享");
        setTitle("抢单成功");
    }

    /**
     * 显示乘客的订单状态
     */
    private void showPassagerOrderStatus(final Order order) {
        OrdersStatus status = order.getOrderStatus();

        // A passenger helper, so getDefaultOrderDesc reads the passenger tip array and
        // finished-by-other-side text names the driver.
        OrderStausViewHelper statusViewHelper = new OrderStausViewHelper(false);

        switch (status) {
            case eStatusWaitDriverAccept:
                statusViewHelper.buildTitleView(R.layout.actionbar_nav_order_right_text_cacel).
                        buildBottomView(R.layout.single_order_bottom_passager_order_start);
                statusViewHelper.setUseLocalDesp(true);
                break;
            // Cancelled orders hide the contact row, then branch again on the cancel status; every
            // inner case calls distributeStatusView itself and the outer case returns, so the call
            // after the switch does not run a second time.
            case eStatuseOrderHasCaceled:
                // 界面要屏蔽联系人
                statusViewHelper.isCanShowContact(false).
                        buildBottomView(R.layout.single_order_bottom_order_cacel_for_passager);

                // Example: an order cancelled by the driver gets the finished-by-other-side flag
                // and the cancel_by_driver bottom. createOrderStatusView then shows the fixed
                // "driver cancelled, tap negotiated" text, and the complaint button is left alone
                // because isOrderHasFinish stays false.
                switch (order.getCancelStatus()) {
                    case eStatuseOrderHasCaceled:
                        statusViewHelper.isOrderHasFinish(true);
                        // The consult view replaces the status text only in this generic cancel
                        // case, and only when the order reports that the consult state may still
                        // change.
                        statusViewHelper.setCanShowConsult(order.canChangeConsultWith());

                        distributeStatusView(order, statusViewHelper);
                        break;
                    case eStatusCacelByPassager:
                        statusViewHelper.isOrderHasFinish(true);
                        distributeStatusView(order, statusViewHelper);
                        break;
                    case eStatusCacelByDriver:
                        statusViewHelper.isOrderFinishBySide(true);
                        statusViewHelper.buildBottomView(R.layout.single_order_bottom_order_cacel_by_driver);
                        distributeStatusView(order, statusViewHelper);
                        break;
                    default:
                        distributeStatusView(order, statusViewHelper);
                        break;
                }
                return;
            // All three unpaid states share the title with a cancel action and the pay bottom, and
            // turn on local description filtering in createOrderStatusView.
            case eStatusPayForWait:
            case eStatuseNeedPayFor:
            case eStatuseCaceledNoPay:
                statusViewHelper.buildTitleView(R.layout.actionbar_nav_order_right_text_cacel).
                        buildBottomView(R.layout.single_order_bottom_passager_need_payfor);
                statusViewHelper.setUseLocalDesp(true);
                break;
            case eStatusePayForSuccess:
            case eStatuseCommentDoneByDriver:
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_passager_review_begin);
                break;
            case eStatusePayForFailed:
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_passager_need_payfor);
                break;
            case eStatuseCommentDoneByPassager:
                statusViewHelper.isOrderHasFinish(true);
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_passger_review_pass);
                break;
            case eStatuseCommentDoneByAllRole:
                statusViewHelper.isOrderHasFinish(true);
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_order_success_for_passager);
                break;
            // 界面需要特殊处理
            case eStatuseCaceledHasPay:
            case eStatusTimeOutCacel:
                /*
                 * 已取消已支付/超时取消
                 */
                statusViewHelper.isCanShowContact(false).
                        isOrderHasFinish(true);
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_order_cacel_timeout_for_passager);
                // 界面要屏蔽联系人
                break;
            // Any other status keeps the helper defaults: back-arrow title, default driver bottom,
            // contact shown, no complaint handling.
            default:
                break;
        }
        distributeStatusView(order, statusViewHelper);
    }

    /**
     * 显示车主的订单状态
     */
    private void showDriverOrderStatus(final Order order) {
        OrdersStatus status = order.getOrderStatus();

        // Mirrors the passenger switch with the roles swapped: here cancellation by the passenger
        // is the other side, and the review-begin bottom follows the passenger's review rather
        // than the driver's.
        OrderStausViewHelper statusViewHelper = new OrderStausViewHelper(true);
        switch (status) {
            case eStatusWaitDriverAccept:
                statusViewHelper.buildTitleView(R.layout.actionbar_nav_order_right_text_cacel).
                        buildBottomView(R.layout.single_order_bottom_driver_order_start);
                statusViewHelper.setUseLocalDesp(true);
                break;
            case eStatuseOrderHasCaceled:
                // 屏蔽联系人
                statusViewHelper.isCanShowContact(false).
                        buildBottomView(R.layout.single_order_bottom_order_cacel_for_driver);

                // As in the passenger branch, each inner case draws and the outer case returns, so
                // the shared call at the end is not reached.
                switch (order.getCancelStatus()) {
                    case eStatuseOrderHasCaceled:
                        statusViewHelper.isOrderHasFinish(true);
                        statusViewHelper.setCanShowConsult(order.canChangeConsultWith());
                        distributeStatusView(order, statusViewHelper);
                        break;
                    case eStatusCacelByPassager:
                        statusViewHelper.isOrderFinishBySide(true);
                        statusViewHelper.buildBottomView(R.layout.single_order_bottom_order_cacel_by_passager);
                        distributeStatusView(order, statusViewHelper);
                        break;
                    case eStatusCacelByDriver:
                        statusViewHelper.isOrderHasFinish(true);
                        distributeStatusView(order, statusViewHelper);
                        break;
                    default:
                        distributeStatusView(order, statusViewHelper);
                        break;
                }
                return;
            case eStatusPayForWait:
            case eStatuseNeedPayFor:
            case eStatuseCaceledNoPay:
                statusViewHelper.buildTitleView(R.layout.actionbar_nav_order_right_text_cacel).
                        buildBottomView(R.layout.single_order_bottom_driver_remand_payfor);
                statusViewHelper.setUseLocalDesp(true);
                break;
            case eStatusePayForSuccess:
            case eStatuseCommentDoneByPassager:
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_driver_review_begin);
                break;
            case eStatusePayForFailed:
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_driver_remand_payfor);
                break;
            case eStatuseCommentDoneByDriver:
                statusViewHelper.isOrderHasFinish(true);
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_driver_review_pass);
                break;
            case eStatuseCommentDoneByAllRole:
                statusViewHelper.isOrderHasFinish(true);
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_order_success_for_driver);
                break;
            case eStatuseCaceledHasPay:
            case eStatusTimeOutCacel:
                /*
                 * 已取消已支付/超时取消
                 */
                statusViewHelper.isCanShowContact(false).
                        isOrderHasFinish(true);
                statusViewHelper.buildBottomView(R.layout.single_order_bottom_order_cacel_timeout_for_driver);
                break;
            default:
                break;
        }
        distributeStatusView(order, statusViewHelper);
    }

    /**
     * Order matters: the bottom step re-runs initActionBar and makes next visible,
     * showComplainStatus may then change next's text, listener or visibility, and the contact step
     * reads the header that the show methods added earlier.
     */
    private void distributeStatusView(final Order order, OrderStausViewHelper helper) {
        createOrderBottomView(order, helper);
        createOrderStatusView(order, helper);
        showComplainStatus(order, helper);
        showContactView(helper);
    }

    /**
     * Looks up the contact row inside whatever header was last added to linearUser; INVISIBLE
     * rather than GONE keeps the header's layout size unchanged.
     */
    private void showContactView(OrderStausViewHelper helper) {
        if (helper.isCanShowContact()) {
            linearUser.findViewById(R.id.linear_contact).setVisibility(View.VISIBLE);
        } else {
            linearUser.findViewById(R.id.linear_contact).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the helper's layout ids, which are the defaults unless the status branch set them; the
     * new title view is added before initActionBar runs, and next is then made visible again.
     */
    private void createOrderBottomView(final Order order, OrderStausViewHelper helper) {
        int layoutTitleId = helper.layoutTitleId;
        int layoutBottomId = helper.layoutBottomId;

        // 更新的布局替换(actionbar/底部按钮布局)
        View viewTitle = getLayoutInflater().inflate(layoutTitleId, null);
        linearTitle.removeAllViews();
        linearTitle.addView(viewTitle);

        initActionBar();
        setTitle("订单详情");
        next.setVisibility(View.VISIBLE);

        View viewBottom = getLayoutInflater().inflate(layoutBottomId, null);
        linearBottom.removeAllViews();
        linearBottom.addView(viewBottom);
    }

    /**
     * Reads the passenger or driver tip array at the status index and splits the entry at "#".
     * Example: an entry "A#B" gives {"A", "B"}, an entry "A" gives {"A", ""}, and an index at or
     * past the array end gives {"", ""}. Only the first two split parts are kept.
     */
    private String[] getDefaultOrderDesc(int orderIntStaus, OrderStausViewHelper helper) {
        String[] result = new String[] { "", "" };
        String[] orderStatusTip = getResources().getStringArray(R.array.passenger_order_status_tip);
        if (helper.isDriverOrder) {
            orderStatusTip = getResources().getStringArray(R.array.driver_order_status_tip);
        }
        if (orderIntStaus < orderStatusTip.length) {
            String orderStatus = orderStatusTip[orderIntStaus];
            if (!orderStatus.contains("#")) {
                result[0] = orderStatus;
            } else {
                String[] results = orderStatus.split("#");
                result[0] = results[0];
                result[1] = results[1];
            }
        }
        return result;
    }

    /**
     * The consult view and the plain status text share the same container, and exactly one of them
     * is added on each call.
     */
    private void createOrderStatusView(Order order, OrderStausViewHelper helper) {
        int viewRes = R.layout.layout_order_status_desc_normal;
        if (helper.isCansShowConsult()) {
            createOrderStatusConsultView(order, helper);
        } else {
            View viewDesc = getLayoutInflater().inflate(viewRes, null);

            TextView tvOrderDesc = (TextView) viewDesc.findViewById(R.id.tv_order_desc);
            TextView tvOrderDescTip = (TextView) viewDesc.findViewById(R.id.tv_order_desc_tip);

            String[] statusDescDefaults = getDefaultOrderDesc(order.getIntStatus(), helper);
            // 优先使用服务端返回的描述,为空时使用本地默认描述
            String statusDescReal = order.getOrderDesc();

            // Server text wins whenever it is non-empty; the tip line always comes from the local
            // array.
            String statusDesc = statusDescReal;

            if (TextUtils.isEmpty(statusDescReal)) {
                statusDesc = statusDescDefaults[0];
            }

            String textStatusTip = statusDescDefaults[1];

            // For an order ended by the other side, this fixed text overrides both server and
            // local descriptions.
            if (helper.isOrderFinishBySide()) {
                if (helper.isDriverOrder()) {
                    statusDesc = "乘客已取消订单,如已事先沟通好,请点击已协商";
                } else {
                    statusDesc = "车主已取消订单,如已事先沟通好,请点击已协商";
                }
            }

            // With local filtering on, a driver whose text contains "可以支付" gets the local pair,
            // and one whose text contains "时间已到" gets a fixed question with no tip. For a
            // passenger, either phrase keeps the text but drops the tip.
            if (helper.isUseLocalDesc()) {
                if (helper.isDriverOrder()) {
                    // 防止显示一些乱七八糟的文字
                    if (statusDesc.contains("可以支付")) {
                        statusDesc = statusDescDefaults[0];
                        textStatusTip = statusDescDefaults[1];
                    } else if (statusDesc.contains("时间已到")) {
                        statusDesc = "行程时间已到，已接到那个Ta了么?";
                        textStatusTip = "";
                    }

                } else {
                    if (statusDesc.contains("时间已到") || statusDesc.contains("可以支付")) {
                        textStatusTip = "";
                    }
                }
            }

            // An empty description hides the text view, and the check below then leaves the status
            // container empty.
            if (TextUtils.isEmpty(statusDesc)) {
                tvOrderDesc.setVisibility(View.GONE);
            } else {
                tvOrderDesc.setText(statusDesc);
            }

            // INVISIBLE keeps the tip line's height, so the main description does not shift.
            if (TextUtils.isEmpty(textStatusTip)) {
                tvOrderDescTip.setVisibility(View.INVISIBLE);
            } else {
                tvOrderDescTip.setText(textStatusTip);
            }

            // Both branches empty the container first, so a status that has no text removes the
            // row left from the previous load.
            if (tvOrderDesc.getVisibility() == View.GONE) {
                linearOrderStatusDesc.removeAllViews();
            } else {
                linearOrderStatusDesc.removeAllViews();
                linearOrderStatusDesc.addView(viewDesc);
            }
        }
    }

    /**
     * Used instead of the plain status text when the helper allows consult. Tapping it asks for
     * confirmation with isAgree true, but only while no submission is pending.
     */
    private void createOrderStatusConsultView(Order order, OrderStausViewHelper helper) {
        int viewRes = R.layout.layout_order_status_desc_consure;
        View viewDesc = getLayoutInflater().inflate(viewRes, null);

        viewDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickEnableForViewConsult) {
                    confirmConsulStatus(true);
                }
            }
        });

        linearOrderStatusDesc.removeAllViews();
        linearOrderStatusDesc.addView(viewDesc);
    }

    /**
     * Only finished orders touch the next button. The four complaint states clear its text, open
     * the complaint screen, show grey "已投诉" text, or hide it; any other state leaves next as
     * createOrderBottomView set it.
     */
    private void showComplainStatus(final Order order, OrderStausViewHelper helper) {
        boolean isCanShowComplain = helper.isOrderHasFinish();
        UserComplainStatus status = order.getUserComplainStatus();
        if (isCanShowComplain) {
            switch (status) {
                case eComplainStatusNone:
                    next.setText("");
                    break;
                case eComplainStatusCanComplain:
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserComplainActivity.class);
                            intent.putExtra("order", order);
                            intent.putExtra("isPassenger", !iamDriver);
                            // The complaint result code is neither reload code, so isNeedReload
                            // keeps its value when this screen returns.
                            startActivityForResult(intent, IntentResult.RS_USER_COMPLAIN);
                        }
                    });
                    next.setText("投诉");
                    break;
                case eComplainStatusDone:
                    next.setText("已投诉");
                    next.setTextColor(getResources().getColor(R.color.text_gray_lite));
                    break;
                case eComplainStatusTimeout:
                    next.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 展示电话/IM/短信联系人的list
     */
    private void showSelectContactPanel() {
        // Shows nothing when createPhoneCall returns null, that is, when the order has no user
        // info or no route.
        final PhoneCall call = createPhoneCall();
        if (call != null) {
            final MyActionSheetDialog alertDialog = new MyActionSheetDialog(this);
            String[] title = new String[] { "打电话", "对话", "发短信", "返回" };
            alertDialog.show(call.getTitle(), new MyActionSheetDialog.Item(title, R.color.red, R.color.text_gray),
                    new MyActionSheetDialog.OnItemClick() {
                @Override
                public void onItemClick(View v, boolean isLastOne, int pos) {
                    // Positions 0 to 2 call, chat or text; the last item, back, falls to default,
                    // and every choice dismisses the sheet.
                    switch (pos) {
                        case 0:
                            // 电话
                            FrameHelp.giveCall(getActivity(), call.getPhoneNum());
                            break;
                        case 1:
                            // 发送IM MSG
                            contactIM(call);
                            break;
                        case 2:
                            // 短信
                            FrameHelp.giveMessage(getActivity(), call.getPhoneNum(), call.getMsgContent());
                            break;
                        default:
                            break;
                    }
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Both contact handlers open the same sheet; createPhoneCall already chooses the wording from
     * iamDriver.
     */
    public void viewContactPassager(View view) {
        showSelectContactPanel();
    }

    public void viewContactDriver(View view) {
        showSelectContactPanel();
    }

    /**
     * Builds the call from the counterpart stored in the order's user info, using id, name and
     * mobile; it returns null when there is no order or no user info.
     */
    private PhoneCall createPhoneCallByOrder() {
        if (order != null) {
            if (order.getUserInfo() != null) {
                PhoneCall call = new PhoneCall(order.getUserInfo().getUserId(), order.getUserInfo()
                        .getName(), order.getUserInfo().getMobile());

                return call;
            }
        }
        return null;
    }

    /**
     * Adds the sheet title and a prefilled SMS naming the route; the driver version also inserts
     * the signed-in user's real name. The passenger version replaces the display name with the
     * driver's real name. With no route the whole call is dropped and null is returned.
     */
    private PhoneCall createPhoneCall() {
        PhoneCall call = createPhoneCallByOrder();
        if (call != null) {
            if (order.getOrderRoute() != null) {
                String departAddr = order.getOrderRoute().getDepartAddr();
                String destAddr = order.getOrderRoute().getDestAddr();

                if (this.iamDriver) {
                    String driver = GlobalInfo.getInstance().getUser().getUserRealName();
                    call.setTitle("联系乘客");
                    call.setMsgContent(String.format("你好,我是爱拼车上的车主%s。接了你的单：从%s到%s,想跟你确认下行程,有问题请随时跟我联系~", driver,
                            departAddr, destAddr));
                } else {
                    call.setTitle("联系车主");
                    call.setUserName(order.getUserInfo().getRealName());
                    call.setMsgContent(String.format("你好,你在爱拼车上接了我的单：从%s到%s,想跟你确认下行程,有问题请随时跟我联系~",
                            departAddr, destAddr));
                }
            } else {
                call = null;
            }
        }
        return call;
    }

    /**
     * 发送一条IM
     * @param call
     */
    private void contactIM(PhoneCall call) {
        // Opened with startActivity and no request code, so isNeedReload is unchanged and the
        // return normally triggers a reload in onResume.
        if (call != null) {
            Intent intent = new Intent(getActivity(), ChatIMActivity.class);
            intent.putExtra("takePhone", call);
            startActivity(intent);
        }
    }

    /**
     * 提醒支付
     * @param view
     */
    public void viewRemandPayFor(View view) {
        // Shows either a success toast or the server's message; the screen is not reloaded after
        // the reminder.
        NetHTTPClient.getInstance().doDriverRemindPay(this, true, "", order.getOrderNo(),
                new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    showToast("已提醒支付");
                } else {
                    showToast(response.getRspDesc());
                }
            }
        });
    }

    /**
     * 前往支付
     * @param view
     */
    public void viewStartPay(View view) {
        startLocation(false);
        Intent intent = new Intent(this, PayMainActivity.class);
        intent.putExtra("order", order);
        // Started with requestReload, so returning from payment reloads the order and its new
        // status.
        intent.putExtra("accountInfo", userAccount == null ? new Account() : userAccount);
        startActivityForResult(intent, requestReload);
    }

    /**
     * 乘客线下完结订单
     * @param view
     */
    public void viewPayForOffLine(View view) {
        // Asks for confirmation first. On success it records an analytics event and goes straight
        // to the review screen; passing null is fine because viewWriteReview never reads its view.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.show("消息提示", "乘客已现金支付?确认后将无法线上收款\n注意,线下付款将无法享受系统补贴!", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                NetHTTPClient.getInstance().payForOffLine(OrderDetailBaseActivity.this, true, "",
                        order.getOrderNo(), new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        if (response.isSuccess()) {
                            doMobileAgentent(getActivity(), "lv1_pay_off_line_suss");
                            /**
                             * 线下支付成功后车主要直接跳转到评价界面
                             */
                            viewWriteReview(null);
                        } else {
                            showToast(response.getRspDesc());
                        }
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单
     * @param view
     */
    public void viewCacelOrderSubmit(View view) {
        // Does nothing when offline. On success, calling onResume directly reruns the reload
        // check, so loadData runs unless isNeedReload is false at that moment, in which case the
        // flag is only re-armed.
        if (isNetWorkAvailable()) {
            NetHTTPClient.getInstance().doDriverOrPassengerCancelOrder(this, true, "",
                    order.getOrderNo(), iamDriver, -1, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        onResume();
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }

    public void viewCacelOrderSubmitAlert(View view) {
        final MyActionSheetDialog alertDialog = new MyActionSheetDialog(this);
        // The sheet names the counterpart: a driver is told to contact the passenger and a
        // passenger the driver.
        String s = "车主";
        if (iamDriver) {
            s = "乘客";
        }
        String[] title = new String[] { "取消订单", String.format("返回去联系%s", s) };
        alertDialog.show(
                String.format("请先联系%s,再取消订单,不然会被记违约哦", s),
                new MyActionSheetDialog.Item(title, R.color.red, R.color.gray_light),
                new MyActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(View v, boolean isLastOne, int pos) {
                        switch (pos) {
                            case 0:
                                // Only the first item cancels; the item view is passed on but
                                // viewCacelOrderSubmit never reads it.
                                viewCacelOrderSubmit(v);
                                break;
                            default:
                                break;
                        }
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * 已协商
     * @param view
     */
    public void viewHadConsulClick(View view) {
        // The negotiated button on the bottom bar submits at once, whereas taps on the consult
        // status view and the not-negotiated button ask for confirmation first.
        submitConsulStatus(true);
    }

    /**
     * 未协商,需再次确认
     * @param view
     */
    public void viewNotConsulClick(View view) {
        confirmConsulStatus(false);
    }

    /**
     * 有些情况下,确认再次提交
     */
    private void confirmConsulStatus(final boolean isAgree) {
        String text;
        String[] item;
        // Either way the sheet has two items, and only the first one submits.
        if (isAgree) {
            text = "是否要将订单修改为已协商？只能更改一次";
            item = new String[] { "已协商", "返回" };
        } else {
            text = "未协商会记对方违约一次";
            item = new String[] { "未协商", "返回" };
        }

        final MyActionSheetDialog alertDialog = new MyActionSheetDialog(this);
        alertDialog.show(text,
                new MyActionSheetDialog.Item(item, R.color.red, R.color.text_gray),
                new MyActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(View v, boolean isLastOne, int pos) {
                        switch (pos) {
                            case 0:
                                submitConsulStatus(isAgree);
                                break;
                            default:
                                break;
                        }
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * 提交协商状态
     * @param isConsul
     */
    private void submitConsulStatus(final boolean isConsul) {
        // Offline, nothing happens and the consult guard stays as it was; otherwise the guard is
        // cleared before the request and set back in the callback whatever the result.
        if (isNetWorkAvailable()) {
            isClickEnableForViewConsult = false;

            NetHTTPClient.getInstance().doDriverOrPassengerCancelOrderAccept(this, true, "",
                    order.getOrderNo(), iamDriver, isConsul, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    isClickEnableForViewConsult = true;

                    if (response.isSuccess()) {
                        // A successful submission re-enters onResume to reload, so the cancelled
                        // order's new consult state is drawn.
                        onResume();
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }

    /**
     * 车主评价车单 乘客评价人单
     * @param view
     */
    public void viewWriteReview(View view) {
        // typePerson is 1 for a driver writing a review and 2 for a passenger; the screen is
        // started with requestReload so the order reloads afterwards.
        int i = iamDriver ? 1 : 2;

        Intent intent = new Intent(this, WriterReview.class);
        intent.putExtra("typePerson", i);
        intent.putExtra("order", order);
        startActivityForResult(intent, requestReload);
    }

    /**
     * Only drivers get navigation on the map screen; it is started with requestNotReload because
     * viewing the route changes nothing.
     */
    private void seeRouteInMapView(final OrderRoute routeInfo) {
        Intent intent = new Intent();
        intent.setClass(this, MapRouteStartEndActivity.class);
        intent.putExtra("baseRouteInfo", routeInfo);
        intent.putExtra("isNeedNavi", iamDriver);
        startActivityForResult(intent, requestNotReload);
    }

    /**
     * 订单状态视图辅助类
     */
    private class OrderStausViewHelper {

        /**
         * These defaults, a back-arrow title and the default driver bottom, apply to any status
         * that the switches do not set.
         */
        public int layoutTitleId = R.layout.actionbar_nav_left_icon_arrows;
        public int layoutBottomId = R.layout.single_order_bottom_driver_order_default;

        /**
         * Contact is shown unless a branch turns it off; consult, local filtering,
         * finished-by-other-side and finished all start off.
         */
        public boolean isCanshowContact = true;
        public boolean isDriverOrder = false;
        public boolean isCanShowConsult = false;
        public boolean isUseLocalDesc = false;
        public boolean isOrderFinishBySide = false;
        public boolean isOrderHasFinish = false;

        public boolean isUseLocalDesc() {
            return isUseLocalDesc;
        }

        /**
         * Despite the different spelling, this sets the isUseLocalDesc flag that
         * createOrderStatusView reads.
         */
        public void setUseLocalDesp(boolean isUseLocalDesp) {
            this.isUseLocalDesc = isUseLocalDesp;
        }

        public OrderStausViewHelper(boolean isDriverOrder) {
            this.isDriverOrder = isDriverOrder;
        }

        /**
         * The build and contact setters return the helper, so the status branches can chain title,
         * bottom and contact calls.
         */
        public OrderStausViewHelper buildTitleView(int titleId) {
            this.layoutTitleId = titleId;
            return this;
        }

        public OrderStausViewHelper buildBottomView(int bottomId) {
            this.layoutBottomId = bottomId;
            return this;
        }

        public boolean isDriverOrder() {
            return this.isDriverOrder;
        }

        /**
         * Overloaded with the getter below: the form that takes a parameter sets the flag, and the
         * form without a parameter reads it.
         */
        public OrderStausViewHelper isCanShowContact(boolean isCanShowContact) {
            this.isCanshowContact = isCanShowContact;
            return this;
        }

        public boolean isCanShowContact() {
            return this.isCanshowContact;
        }

        public void setCanShowConsult(boolean isShowConsult) {
            this.isCanShowConsult = isShowConsult;
        }

        /**
         * Read by createOrderStatusView to choose the consult view over the plain status text.
         */
        public boolean isCansShowConsult() {
            return this.isCanShowConsult;
        }

        public boolean isOrderFinishBySide() {
            return this.isOrderFinishBySide;
        }

        /**
         * Setter that shares its name with the getter above; only the parameter tells them apart.
         */
        public void isOrderFinishBySide(boolean isOrderFinishBySide) {
            this.isOrderFinishBySide = isOrderFinishBySide;
        }

        public boolean isOrderHasFinish() {
            return this.isOrderHasFinish;
        }

        /**
         * Setter for the finished flag that showComplainStatus checks before it changes the next
         * button.
         */
        public void isOrderHasFinish(boolean isOrderHasFinish) {
            this.isOrderHasFinish = isOrderHasFinish;
        }
    }
}
