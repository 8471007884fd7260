/*
 * Shows one carpool order to a driver (passenger card, price, seats, mileage, status button and a
 * map of the route) and lets the driver grab the order. The caller passes a DriverBriefOrder in
 * the "driverOrderInfo" extra. Its passenger is shown at once, and then each onResume asks the
 * server for the full order detail, which refreshes the passenger card, the route fields, the
 * button and the map. The button's text, enabled state and click handler come from isCanGrabOrder
 * and isCanGrabSelf, which mark special cases with a tag on the button that showOrderStatus reads
 * back. A grab runs as a server check, then a confirm dialog, then the grab request, then the
 * grabbed-order screen, whose result is passed back to this screen's caller.
 */
package com.galnemex.shareCar.ui.commom.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.CarInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.OrderRouteDetailRes;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.OrdersStatus;
import com.galnemex.frame.beanType.PathDetailsLookBy;
import com.galnemex.frame.beanType.PathStatus;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.owner.order.DriverGrabOrderDetails;
import com.galnemex.shareCar.ui.passenger.profile.PassageInfoActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.ImageDisplayOptions;
import com.galnemex.shareCar.widget.MyAlertDialog;

public class RouteDetailsBaseActivity extends ShowAuthor {
    /**
     * These three tags are put on btn_do_next by isCanGrabSelf and matched with equals in
     * showOrderStatus, so only their distinct values matter.
     */
    protected String tagNoLogin = "noLogin";
    protected String tagWaitAuthor = "waitAutor";
    protected String tagMineOrder = "mineOrder";
    // 线路基本信息
    protected Button btn_do_next;
    /**
     * Set in showRouteDetails before showOrderStatus runs, because isCanGrabOrder reads its path
     * status.
     */
    protected OrderRoute routeInfo;
    /**
     * The last order loaded from the server. isCanGrabSelf uses it for the owner check,
     * onLocationed uses it to redraw, and the grab failure handler updates its status.
     */
    private Order order;
    /**
     * The passenger currently on screen; the avatar and name rows pass it to the profile screen.
     */
    private User userInfo;
    /**
     * When false, the next onResume skips loadData once and then sets it back to true, so one
     * return from the profile screen does not refetch.
     */
    private boolean isNeedReload = true;
    /**
     * Its order number keys every request in this class. Its status is kept in step with the
     * server and handed back to the caller.
     */
    protected DriverBriefOrder briefOrder;
    // 地图信息
    private MapView mAMapView;
    private AMap mAMap;
    /**
     * Request codes mapped onto isNeedReload in onActivityResult; the profile screen is opened
     * with requestNotReload.
     */
    private final int requestReload = 100;
    private final int requestNotReload = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_base_info);
        // initUI must run first because showPassagerInfo in initData looks up views. The map must
        // exist before onResume forwards to it.
        initUI();
        initData();
        initMapView(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle("拼车详情");
        btn_do_next = (Button) findViewById(R.id.btn_do_next);
        setViewClickListener(viewListener, R.id.btn_zoom_normal, R.id.btn_do_next);
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must supply this extra: the next line and every later request read from it.
        briefOrder = (DriverBriefOrder) getIntent().getSerializableExtra("driverOrderInfo");
        // Fills the passenger card from the list data right away; the server reply replaces it
        // later.
        showPassagerInfo(briefOrder.getUserInfo());
    }

    private void initMapView(Bundle savedInstanceState) {
        mAMapView = (MapView) findViewById(R.id.map3d);
        // The MapView needs each activity lifecycle call forwarded to it, starting here with the
        // saved state; the overrides below forward resume, pause, save and destroy.
        mAMapView.onCreate(savedInstanceState);
        mAMap = mAMapView.getMap();
        UiSettings mapSetting = mAMap.getUiSettings();
        mapSetting.setScaleControlsEnabled(false);
        mapSetting.setZoomControlsEnabled(false);
        mapSetting.setCompassEnabled(false);
        mapSetting.setMyLocationButtonEnabled(false);
        mapSetting.setScrollGesturesEnabled(true);
        mapSetting.setLogoPosition(2);
    }

    @Override
    protected void onResume() {
        // True on first launch and after most returns, so the detail is fetched on every visible
        // start except the one just after the profile screen.
        if (isNeedReload) {
            loadData(briefOrder.getOrderNo());
        } else {
            isNeedReload = true;
        }
        super.onResume();
        // Allows location fixes to redraw the map from now until onDestroy clears it.
        isMapAlive = true;
        mAMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMapAlive = false;
        mAMapView.onDestroy();
    }

    /**
     * Sent with the detail request. Subclasses override it, and eIsMine also hides the surcharge
     * text in showRouteDetails.
     */
    protected PathDetailsLookBy isWhoLookThisRoute() {
        return PathDetailsLookBy.eIsEveryOne;
    }

    // 获取服务器数据并显示
    private void loadData(String orderNO) {
        NetHTTPClient.getInstance().getRouteDetail(this, true, "", orderNO, isWhoLookThisRoute(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    if (response instanceof OrderRouteDetailRes) {
                        OrderRouteDetailRes result = (OrderRouteDetailRes) response;

                        // Data that did not come from the network may have its status replaced by
                        // the one passed in from the previous screen.
                        result = comparisonData(response, result);

                        Order order = result.getOrder();
                        // An answer with no order closes the screen after a toast.
                        if (order == null) {
                            showToast("该订单不存在");
                            finish();
                        } else {
                            User user = order.getUserInfo();
                            // The score and its count come on the response rather than the user,
                            // so they are copied over before the rating bar is filled.
                            if (user != null) {
                                user.setUsrScore(result.getScore());
                                user.setUsrScoreCount(result.getScoreCount());
                            }
                            // 显示乘客信息
                            showPassagerInfo(user);

                            // 显示路线信息
                            showRouteDetails(order);

                            // 从订单信息中获取状态
                            briefOrder.setIntStatus(order.getIntStatus());
                            briefOrder.setStrStatus(order.getStrStatus());
                        }
                    }
                } else {
                    // Error toasts are shown only while the inherited isOnCreate flag is set.
                    if (isOnCreate) {
                        showToast(response.getRspDesc());
                    }
                }
            }
        });
    }

    /**
     * 数据不是来自网络时，若前一页面传入的订单状态有效，则沿用该状态
     * 
     * @param response
     * @param res
     * @return
     */
    protected OrderRouteDetailRes comparisonData(ResponseData response, OrderRouteDetailRes res) {
        // Network answers are left untouched. For other answers, if the brief order holds, say,
        // intStatus 2, the loaded order's status becomes 2. A brief status of -1 means none was
        // passed, and the data is kept.
        if (!response.isNetResponse()) {
            if (briefOrder != null && briefOrder.getIntStatus() != -1 && res.getOrder() != null) {
                // 前一页传递数据有数据，且该字段返回有效值
                res.getOrder().setIntStatus(briefOrder.getIntStatus());
            }
        }
        return res;
    }

    // 显示乘客基本信息
    protected void showPassagerInfo(User user) {
        // A null user changes nothing, so the previously shown passenger stays on screen.
        if (user != null) {
            userInfo = user;
            ImageView ivUserImg = (ImageView) findViewById(R.id.iv_ower_avatar);
            ImageView ivAuthor = (ImageView) findViewById(R.id.iv_user_author);
            TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
            ImageView ivSex = (ImageView) findViewById(R.id.iv_user_sex);
            TextView tvAge = (TextView) findViewById(R.id.tv_user_age);
            RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
            TextView tvComments = (TextView) findViewById(R.id.tv_user_comments);

            dispalyImage(user.getThumbAvatarUrl(), ivUserImg, ImageDisplayOptions.getAvatarRoundOption());
            // 是否已经认证
            if (user.isUserAuthSuc()) {
                ivAuthor.setVisibility(View.VISIBLE);
            } else {
                ivAuthor.setVisibility(View.INVISIBLE);
            }

            tvUserName.setText(user.getName());
            setUserSexIco(user.isMan(), ivSex);
            tvAge.setText(user.getAge());
            ratingBar.setProgress(user.getUserScore());
            // A count of 12 shows as "(12)".
            tvComments.setText("(" + user.getUsrScoreCount() + ")");
            // The name and avatar rows become clickable only once a passenger has been shown, so
            // userInfo is set when they open the profile.
            setViewClickListener(viewListener, R.id.linear_user_name, R.id.linear_user_heard);
        }
    }

    // 显示路线信息
    protected void showRouteDetails(Order order) {
        OrderRoute route = order.getOrderRoute();

        // Saved for later use by isCanGrabOrder, isCanGrabSelf and the location redraw in
        // onLocationed.
        this.order = order;
        this.routeInfo = route;

        // ------------消息体-----------------------
        // -- 顶部 --
        TextView tvMoney = (TextView) findViewById(R.id.tv_depart_money);
        TextView tvMoneyFloat = (TextView) findViewById(R.id.tv_depart_money_float);
        TextView tvPriceAdd = (TextView) findViewById(R.id.tv_price_added);
        TextView tvMiles = (TextView) findViewById(R.id.tv_depart_miles);

        // -- 出行记录 --
        TextView outingNum = (TextView) findViewById(R.id.tv_depart_seats);
        TextView departTime = (TextView) findViewById(R.id.tv_depart_time);

        if (order != null) {
            // --出行时间--
            departTime.setText(route.getUIDepartTimeNear3Day());
            // --单价--
            tvMoney.setText(order.getUIOrderAmount2Int());
            tvMoneyFloat.setText(order.getUIOrderAmount2Float());

            // 显示系统加价
            if (order.getOrderAdd() > 0 && isWhoLookThisRoute() != PathDetailsLookBy.eIsMine) {
                // The surcharge is divided by 100 before display, so 250 becomes 2.5 and is then
                // formatted by FrameHelp.getDouble. It is shown only when it is positive and the
                // viewer is not the order's owner.
                tvPriceAdd.setText("含系统加价" + FrameHelp.getDouble(order.getOrderAdd() / 100d) + "元");
            } else {
                tvPriceAdd.setText("");
            }
            // ---订单状态 ----
            showOrderStatus(order);
        }

        if (route != null) {
            // -- 出行人数 --
            outingNum.setText(route.getPassengerCount() + "个人");
            // -- 里程信息 --
            tvMiles.setText("里程" + route.getUIMeterCount() + "km");
        }
        // ------------地图-----------------------
        showRoutePathMap(route, null);
    }

    // 显示地图
    protected void showRoutePathMap(OrderRoute route, LatLng myLocation) {
        if (route != null) {
            // Every redraw starts from an empty map, adding the start and end markers plus a
            // location marker when one is given.
            mAMap.clear();

            LatLng pointStart = new LatLng(route.getDepartLat(), route.getDepartLon());
            LatLng pointEnd = new LatLng(route.getDestLat(), route.getDestLon());

            MarkerOptions optionStart = new MarkerOptions();
            optionStart.position(pointStart);
            optionStart.icon(showRouteViewMap(route.getDepartAddr(), R.drawable.i_ico_map_route_start));
            mAMap.addMarker(optionStart);

            MarkerOptions optionEnd = new MarkerOptions();
            optionEnd.position(pointEnd);
            optionEnd.icon(showRouteViewMap(route.getDestAddr(), R.drawable.i_ico_map_route_end));
            mAMap.addMarker(optionEnd);

            if (myLocation != null) {
                MarkerOptions optionMe = new MarkerOptions();
                optionMe.position(myLocation);
                optionMe.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location));
                mAMap.addMarker(optionMe);
            }

            // 设置所有maker显示在View中央
            LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(pointStart).include(pointEnd);
            if (myLocation != null) {
                bounds.include(myLocation);
            }
            // The bounds are fitted into the map size less 66dp of width and 132dp of height, with
            // 20dp padding, and then zoomed out one extra step. A 360dp-wide map therefore fits
            // the route into 294dp.
            int width = mAMapView.getWidth() - DisplayUtil.dip2px(66);
            int height = mAMapView.getHeight() - DisplayUtil.dip2px(132);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), width, height,
                    DisplayUtil.dip2px(20)));
            mAMap.moveCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * Inflates the marker layout with the address text and the icon scaled by
     * ImageUtil.resizeBitmap to 38dp, then renders that view into the marker bitmap.
     */
    private BitmapDescriptor showRouteViewMap(String address, int imageId) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_marker, null);
        TextView text = (TextView) view.findViewById(R.id.tv_addr);
        text.setText(address);
        ImageView icon = (ImageView) view.findViewById(R.id.image);
        Bitmap bitmap = ImageUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), imageId),
                DisplayUtil.dip2px(38));
        icon.setImageBitmap(bitmap);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * One listener serves the profile rows, the locate button and the grab button. The profile is
     * opened with requestNotReload so coming back does not refetch, and a locate request later
     * reaches onLocationed.
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_user_heard:
                case R.id.linear_user_name:
                    Intent intent = new Intent(RouteDetailsBaseActivity.this, PassageInfoActivity.class);
                    intent.putExtra("user", userInfo);
                    startActivityForResult(intent, requestNotReload);
                    break;
                case R.id.btn_zoom_normal:
                    startLocation(true);
                    break;
                case R.id.btn_do_next:
                    checkCanGrab();
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isMapAlive = false;

    @Override
    public void onLocationed(double lan, double lon) {
        super.onLocationed(lan, lon);
        // Redraws only while the map is alive and after an order has loaded, adding the driver's
        // position to the route markers.
        if (isMapAlive && order != null) {
            showRoutePathMap(order.getOrderRoute(), new LatLng(lan, lon));
        }
    }

    // 判断显示结果
    protected void showOrderStatus(Order order) {
        // Clears the tag and restores the shared listener, since an earlier load may have swapped
        // in a login or verification handler.
        btn_do_next.setTag(null);
        btn_do_next.setOnClickListener(viewListener);
        // 如果当前可以正常抢单
        if (isCanGrabOrder(order)) {
            setButtonCanUse(btn_do_next, ButtonType.eTypeRound);
        } else {
            setButtonCanNotUse(btn_do_next);
        }

        // The tag set by isCanGrabSelf overrides the plain enabled/disabled state. For
        // tagWaitAuthor and tagNoLogin the button is re-enabled but its click listener is
        // replaced, so pressing it no longer reaches viewListener or checkCanGrab. The tag and
        // listener are reset before each check, so a tag from an earlier load no longer applies.
        if (btn_do_next.getTag() != null) {
            String tag = btn_do_next.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(tagWaitAuthor)) {
                    setButtonCanUse(btn_do_next, ButtonType.eTypeRound);
                    // 当前还没认证
                    btn_do_next.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            showAuthorStatu();
                        }
                    });
                } else if (tag.equals(tagNoLogin)) {
                    setButtonCanUse(btn_do_next, ButtonType.eTypeRound);
                    // 还没登录
                    btn_do_next.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginWellcomeActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (tag.equals(tagMineOrder)) {
                    setButtonCanNotUse(btn_do_next);
                }
            }
        }
    }

    /**
     * Sets the button text as a side effect and returns true only when the order is not cancelled,
     * the path status reaches the default branch, and isCanGrabSelf passes. For example,
     * eHasGrabed with a plate on the car info puts that plate inside the text.
     */
    protected boolean isCanGrabOrder(Order order) {
        if (order.getOrderStatus() == OrdersStatus.eStatusCaceledByMine) {
            btn_do_next.setText("订单已取消");
            return false;
        } else {
            // 判断线路状态，若为过期或被抢单，直接屏蔽
            PathStatus pathStatus = routeInfo.getRoutePathStatus();
            switch (pathStatus) {
                case eHasBeDeleted:
                    btn_do_next.setText("订单已取消");
                    break;
                case eTimeOut:
                    btn_do_next.setText("该线路已失效");
                    break;
                case eHasGrabed:
                    CarInfo car = order.getCarInfo();
                    if (car == null) {
                        // A missing car info is replaced by a new one, so the plate read below
                        // needs no null check. A null or empty plate gives the plain "already
                        // grabbed" text.
                        car = new CarInfo();
                    }

                    String carNum = car.getCarPlate();
                    if (TextUtils.isEmpty(carNum)) {
                        btn_do_next.setText("该线路已被抢单");
                    } else {
                        btn_do_next.setText(String.format("该线路已被(%s)抢单", carNum));
                    }

                    break;
                default: {
                    // Set before the self check, because isCanGrabSelf may set its own text and
                    // tag.
                    btn_do_next.setText("立即抢单");
                    User user = GlobalInfo.getInstance().getUser();
                    if (isCanGrabSelf(user)) {
                        btn_do_next.setText("立即抢单");
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    // 判断自身是否允许抢单
    protected boolean isCanGrabSelf(User user) {
        // Returns true only for a logged-in user whose id and the order owner's id are both
        // present, who is not the owner, and who passes isDriverHasAuthored. Other cases tag the
        // button or close the screen.
        if (!GlobalInfo.getInstance().isLogin()) {
            // 未登录
            btn_do_next.setText("立即抢单");
            btn_do_next.setTag(tagNoLogin);
            return false;
        }

        // The ids are boxed Longs, so they are compared with equals below rather than by
        // reference.
        Long currentId = user.getUsrId();
        User orderUser = order.getUserInfo();
        if (currentId != null && orderUser != null) {
            Long orderUserId = orderUser.getUsrId();
            if (orderUserId == null) {
                showToast("数据异常!");
                finish();
            } else {
                // 判断是否是自己的线路
                if (currentId.equals(orderUserId)) {
                    btn_do_next.setText("还没有人抢单");
                    btn_do_next.setTag(tagMineOrder);
                } else {
                    // 判断自己是否已经认证
                    if (isDriverHasAuthored(user)) {
                        return true;
                    } else {
                        btn_do_next.setText("立即抢单");
                        btn_do_next.setTag(tagWaitAuthor);
                    }
                }
            }
        } else {
            showToast("数据异常!");
            finish();
        }
        return false;
    }

    // ================================================
    // 以下为拼车操作
    private void checkCanGrab() {
        // Without network nothing happens. Otherwise the server pre-checks the grab, and only on
        // success is the driver asked to confirm before doNextSteup sends the real grab.
        if (isNetWorkAvailable()) {
            NetHTTPClient.getInstance().doDriverGrabOneCheck(RouteDetailsBaseActivity.this, true, "",
                    briefOrder.getOrderNo(), new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                final MyAlertDialog dialog = new MyAlertDialog(RouteDetailsBaseActivity.this,
                                        MyAlertDialog.AlertStyle.styleNoTitle);
                                dialog.show("", "确认抢单后请按时履约\n否则会影响您的信用和线路推送", "确认抢单", "取消", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // The grab request is sent before the dialog closes, and
                                        // its reply arrives later through its own callback.
                                        doNextSteup();
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                showToast(response.getRspDesc());
                            }
                        }
                    });
        }
    }

    private void doNextSteup() {
        // On success, opens the grabbed-order screen with briefOrder under request RS_UPDATA_LIST,
        // whose OK result onActivityResult forwards.
        if (isNetWorkAvailable()) {
            NetHTTPClient.getInstance().doDriverGrabOne(RouteDetailsBaseActivity.this, true, "",
                    briefOrder.getOrderNo(), new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                showToast("抢单成功");

                                // 跳转详情
                                Intent intent = new Intent(RouteDetailsBaseActivity.this,
                                        DriverGrabOrderDetails.class);
                                intent.putExtra("driverOrderInfo", briefOrder);
                                startActivityForResult(intent, IntentResult.RS_UPDATA_LIST);
                            } else {
                                // 根据错误码更新按钮及订单状态
                                switch (response.getRespCode()) {
                                    case 1100:
                                        setButtonCanNotUse(btn_do_next);
                                        btn_do_next.setText("该线路已被抢单");
                                        order.setIntStatus(1);
                                        briefOrder.setIntStatus(order.getIntStatus());
                                        break;
                                    case 1113:
                                        setButtonCanNotUse(btn_do_next);
                                        btn_do_next.setText("该线路已失效");
                                        break;
                                }

                                showToast(response.getRspDesc());
                            }
                        }
                    });
        }
    }

    // 灰色
    @Override
    protected void setButtonCanNotUse(Button btn) {
        // Greys out btn_do_next, disables it and sets its text to opaque white.
        btn_do_next.setBackgroundResource(R.drawable.btn_canot_use_8c);
        btn_do_next.setEnabled(false);
        btn_do_next.setTextColor(0xFFFFFFFF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code decides whether the next onResume refetches. A profile return sets the
        // flag to false, so the detail is not loaded again.
        switch (requestCode) {
            case requestReload:
                isNeedReload = true;
                break;
            case requestNotReload:
                isNeedReload = false;
                break;
        }

        if (resultCode == RESULT_OK) {
            // 从抢单详情页返回
            if (requestCode == IntentResult.RS_UPDATA_LIST) {
                isNeedReload = true;
                DriverBriefOrder order = (DriverBriefOrder) data.getSerializableExtra("driverOrderInfo");
                if (briefOrder != null && order != null) {
                    briefOrder.setIntStatus(order.getIntStatus());
                    briefOrder.setStrStatus(order.getStrStatus());
                }

                Intent intent = new Intent();
                intent.putExtra("driverOrderInfo", briefOrder);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
