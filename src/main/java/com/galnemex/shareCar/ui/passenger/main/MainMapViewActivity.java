/*
 * Passenger home screen that collects a departure point, destination, departure time and head
 * count on an AMap map, then passes them as an OrderRoute to MainMapViewPublishActivity. When the
 * camera stops, the map centre is reverse-geocoded; the RegeocodeResult goes into the centre
 * bubble and can be copied into the departure or destination label. A label can also be filled
 * from the place-search screen, which stores a DbGPSInfo instead, so every reader of a label tag
 * checks for both types. When both ends are known, start and end markers are drawn, the camera is
 * fitted to them and a driving route query is sent. The first location fix can fill an empty
 * departure label, and the static panel animators are shared with cacelAnim.
 */
package com.galnemex.shareCar.ui.passenger.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanMode.PassagerLastOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponCalcula;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.commom.activitys.ShowHasOpenedCity;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.main.MainBaseContent;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.vendor.lbs.GDGeoManager;
import com.galnemex.shareCar.vendor.lbs.GDGeoManagerListener;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.utils.LocationInfoUtil;
import com.galnemex.shareCar.vendor.location.utils.LocationPointUtil;
import com.galnemex.shareCar.widget.MyScrollLinearLayout;

import java.util.Calendar;

/**
 * 地图显示
 */
public class MainMapViewActivity extends MainBaseContent {

    // Scroll
    private MyScrollLinearLayout myScrollLinear;
    /**
     * How far the bottom panel slides up for the publish step; the slide animator moves its y from
     * 0 to minus this value.
     */
    private final float SCROLL_HEIGHT = DisplayUtil.dip2px(330);
    /**
     * Duration in milliseconds used by all three animators, so the slide, the 4% shrink and the
     * centre-pin hop all take the same time.
     */
    private final int SCROLL_DURTION = 353;
    // View
    private ImageView ivNextTitle; // 右上角小图标
    private LinearLayout linearFunctionPanel; //提示层
    private View viewCenterButtons; // 中间的地图按键
    private View viewCenterInMap; // 中间的可显示数据
    private ImageView ivMapCenterMaker; // 中间的按钮
    private ProgressBar progressBarCenMap; // 地址搜索的进度
    private TextView tvMapCenterAddrText; // 地图中心点的地址
    private TextView tvLabelDepart; // 出发地
    private TextView tvLabelDest; // 目的地
    private TextView tvLabelTimeTogo; // 出发时间
    private TextView tvLabeleopleWith; // 乘车人数
    // Default
    private boolean isFirstLoad = true;
    /**
     * Set in onResume and cleared in onDestroy. Geocode, location and route callbacks check it
     * before touching views, because their results can arrive after the activity has been
     * destroyed.
     */
    private boolean isMapAlive = false;// 地图是否可用
    // 属性及动画
    private static ObjectAnimator mOATransAinima; // 底部界面
    /**
     * The animators are static so that cacelAnim can rewind them without an instance. Each initUI
     * replaces all three with animators bound to that instance's views.
     */
    private static ObjectAnimator mOAWidthAinima; // 底部界面
    private static ObjectAnimator mOAcenterMaker; // 中心点标记
    //地图相关
    private MapView mAMapView;
    private AMap mAMap;
    /**
     * Always holds a MyLocationSource. getPointFromLocation, getCityNameEnsure and onLocationed
     * cast it back to that type, so it must be created before any of them runs.
     */
    private MyLocationSource mLocationSource;
    private GeocodeSearch mGeocodeSearch;
    private RouteSearch mRouteSearch;
    /**
     * This zoom is reapplied after every moveCameraToPoint, so city switches, place picks and
     * recentring all end at the same scale.
     */
    private float MAP_ZOOM_DEFAULT = 16;
    /**
     * Stops a second last-order request from starting while one is in flight. It is set before the
     * request goes out and cleared in the callback, whatever the outcome.
     */
    private boolean isLoadingOrderDesp = false; // 是否正在加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_map_view_publish);
        // initUI must run first: initData writes into the time and passenger labels it looks up,
        // and the listeners set in initMapView use the centre views it finds.
        initUI();
        initData();
        // Runs after initData. It creates mLocationSource before its own first call to
        // getPointFromLocation, which needs that object.
        initMapView(savedInstanceState);
        // 加载可以使用的优惠券
        CouponCalcula.getCanUseCoupons();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAMapView.onResume();
        isMapAlive = true;
        // Refreshes the last-order tip each time the screen comes back; the loading flag drops the
        // call if an earlier request is still pending.
        getPassagerOrderDesp();
        startLocation(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMapAlive = false;
        mAMapView.onDestroy();
        mLocationSource.deactivate();
        CouponCalcula.hasLoadAllCouponsOK(false);
        // Clears the static parameters kept by the publish screen, so a later visit does not reuse
        // them after this screen is gone.
        MainMapViewPublishActivity.lastPublishParams = null;
        // A newer instance may already hold its own animators; only this one's are dropped.
        if (mOATransAinima != null && mOATransAinima.getTarget() == myScrollLinear) {
            mOATransAinima = null;
            mOAWidthAinima = null;
            mOAcenterMaker = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs every lifecycle step forwarded: onCreate in initMapView, and onResume,
        // onPause, onDestroy and onSaveInstanceState in the matching methods here.
        mAMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // View
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击右边的效果
                final Intent intent = new Intent();
                // A logged-in user opens the city list, whose choice comes back as RS_SWITCH_CITY
                // in onActivityResult. Other users go to the login screen, and no result is
                // expected.
                if (GlobalInfo.getInstance().isLogin()) {
                    // 登陆了就跳转到城市列表界面
                    intent.setClass(getActivity(), ShowHasOpenedCity.class);
                    startActivityForResult(intent, IntentResult.RS_SWITCH_CITY);
                } else {
                    //用户登录入口
                    intent.setClass(getActivity(), LoginWellcomeActivity.class);
                    startActivity(intent);
                }
            }
        };
        initActionBar();
        initLeftShowMenu();
        ivNextTitle = (ImageView) findViewById(R.id.iv_next);
        linearFunctionPanel = (LinearLayout) findViewById(R.id.linear_function_panel);
        myScrollLinear = (MyScrollLinearLayout) findViewById(R.id.myScrollLinear);
        viewCenterInMap = findViewById(R.id.linear_mapcenter);
        ivMapCenterMaker = (ImageView) findViewById(R.id.iv_map_center);
        progressBarCenMap = (ProgressBar) viewCenterInMap.findViewById(R.id.progressBar_mapcenter);
        tvMapCenterAddrText = (TextView) findViewById(R.id.tv_mapcenter_destrp);
        viewCenterButtons = (LinearLayout) findViewById(R.id.linear_mapcenter_buttons);
        tvLabelDepart = (TextView) findViewById(R.id.tv_label_depart);
        tvLabelDest = (TextView) findViewById(R.id.tv_label_dest);
        tvLabelTimeTogo = (TextView) findViewById(R.id.tv_label_timetogo);
        tvLabeleopleWith = (TextView) findViewById(R.id.tv_label_withPeople);
        
        // init Listener
        setViewClickListener(viewListener, R.id.btn_zoom_normal, R.id.tv_mapcenter_depart,
                R.id.tv_mapcenter_dest, R.id.tv_label_depart, R.id.tv_label_dest,
                R.id.tv_label_timetogo, R.id.tv_label_withPeople, R.id.btn_call_next);
        // Anima
        mOATransAinima = ObjectAnimator
                .ofFloat(myScrollLinear, "y", 0, -SCROLL_HEIGHT).setDuration(SCROLL_DURTION);
        // Runs with the slide and narrows the panel to 96% width. Both start when btn_call_next
        // passes validation and are reversed when the publish screen returns without data.
        mOAWidthAinima = ObjectAnimator.ofFloat(myScrollLinear, "scaleX", 1f, 0.96f).setDuration(
                SCROLL_DURTION);
        // The pin rises 25dp from rest and drops back to 0 in one run. It plays after each
        // successful centre geocode.
        mOAcenterMaker = ObjectAnimator.ofFloat(ivMapCenterMaker, "translationY", 0,
                -DisplayUtil.dip2px(25), 0).setDuration(SCROLL_DURTION);
        // 2 is the animator's reverse repeat mode.
        mOAcenterMaker.setRepeatMode(2);
    }

    private void initMapView(Bundle savedInstanceState) {
        // View
        mAMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the saved state before getMap is called.
        mAMapView.onCreate(savedInstanceState);
        mAMap = mAMapView.getMap();
        // 设置地图初始视图
        UiSettings mapSetting = mAMap.getUiSettings();
        mapSetting.setScaleControlsEnabled(false);
        mapSetting.setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示
        mapSetting.setCompassEnabled(false);// 设置指南针
        mapSetting.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mapSetting.setScrollGesturesEnabled(true);// 设置地图可滑动
        mapSetting.setLogoPosition(2);// LOGO位置
        // 设置缩放初始值
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEFAULT));
        // Only the end of a camera move is handled, so a drag produces one reverse geocode when
        // the map settles, not one per frame.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                whenMapChangedCenterFinish();
            }
        });
        // Any touch shows the centre bubble, buttons and pin again. whenRoutePlanStart hides them
        // once markers are drawn and the camera is fitted.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent arg0) {
                viewCenterInMap.setVisibility(View.VISIBLE);
                viewCenterButtons.setVisibility(View.VISIBLE);
                ivMapCenterMaker.setVisibility(View.VISIBLE);
            }
        });
        // A tap shows the bubble and buttons but, unlike a touch, leaves the pin as it is.
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                viewCenterInMap.setVisibility(View.VISIBLE);
                viewCenterButtons.setVisibility(View.VISIBLE);
            }
        });
        // 自定义定位蓝点图标
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_current_location));// 设置小蓝点的图标
        // Colour 0 is fully transparent ARGB, so with these values the accuracy circle has no
        // visible fill and a transparent border.
        locationStyle.strokeColor(0);// 设置圆形的边框颜色
        locationStyle.radiusFillColor(0);// 设置圆形的填充颜色
        locationStyle.strokeWidth(0.2f);// 设置圆形的边框粗细
        // Must exist before getPointFromLocation runs a few lines below, because that method casts
        // it.
        mLocationSource = new MyLocationSource();
        mAMap.setMyLocationStyle(locationStyle);
        mAMap.setLocationSource(mLocationSource);// 设置定位监听
        mAMap.setMyLocationEnabled(false);// false表示隐藏定位层并不可触发定位
        // 移动到当前位置
        moveCameraToPoint(getPointFromLocation(true));
        // Geo
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // result为对应的逆地理编码结果
                if (rCode == 0 && result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null
                        && isMapAlive) {
                    // The result is used only when the code is 0, the address and its formatted
                    // text are present, and the activity is still alive.
                    whenGeoSearhEnded(result);
                } else {
                    // On any failure, or a result that arrives after onDestroy, only the spinner
                    // is hidden; the previous address text and tag stay as they were.
                    progressBarCenMap.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

            }
        });
        // 路径规划
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode == 0 && result != null && result.getPaths() != null
                        && result.getPaths().size() > 0 && !isMapAlive) {
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 加载时间
        Calendar calendar = TimePickerActivity.getDefaultTime();
        // The tag holds the Calendar itself, and packagePublishParams reads this tag rather than
        // the displayed text.
        tvLabelTimeTogo.setText(DateTime.getTimeNear3Day(calendar.getTimeInMillis()));
        tvLabelTimeTogo.setTag(calendar);
        tvLabeleopleWith.setText("1个人");
        // The tag starts as the String "1" but later holds an Integer. Readers call toString
        // before parsing, so both forms work.
        tvLabeleopleWith.setTag("1");
    }

    /** 设置标题 */
    @Override
    public void setNextTitle(CharSequence c) {
        // A logged-out user sees a login prompt instead of the city name, and the city icon is
        // hidden.
        if (!GlobalInfo.getInstance().isLogin()) {
            ivNextTitle.setVisibility(View.INVISIBLE);
            next.setText("一键登录");
        } else {
            ivNextTitle.setVisibility(View.VISIBLE);
            next.setText(c);
        }
    }

    /** 设置标题并记录城市位置 */
    private void setNextTitle(DbGPSInfo gpsInfo) {
        setNextTitle(gpsInfo.getCity());
        if (next != null) {
            // The tag keeps the city's DbGPSInfo, so the place picker can start from the city in
            // the title when a label is still empty.
            next.setTag(gpsInfo);
        }
    }

    /** 根据最近订单结果显示提示界面 */
    private void initFunctionViewByTaskDesc(HttpResponse.PassagerLastOrderRes result) {
        // A null result clears and hides the panel. A failed request never reaches this method, so
        // the last panel shown stays.
        if (result == null) {
            // 隐藏
            linearFunctionPanel.removeAllViews();
            linearFunctionPanel.setVisibility(View.GONE);
        } else {
            // The general description is shown when the user is logged out, has no last order or
            // the order has no number. Otherwise the order's own description replaces it.
            String text = result.getOrderDesc();
            final Intent intent = new Intent();
            boolean isShowArrow = false;
            if (GlobalInfo.getInstance().isLogin()) {
                // Only the first entry is read, and it is cast to PassagerLastOrder.
                if (result.getOrderDesps().size() > 0) {
                    PassagerLastOrder lastOrder = (PassagerLastOrder) result.getOrderDesps().get(0);
                    String orderNo = lastOrder.getOrderNo();
                    String orderDesc = lastOrder.getOrderDesc();
                    // getCanDel also serves as the order type: 2 opens the passenger order
                    // details, 1 opens the driver route details, and any other value shows the
                    // text with no arrow and no target.
                    int route1Order2 = lastOrder.getCanDel();
                    if (!TextUtils.isEmpty(orderNo)) {
                        text = orderDesc;
                        if (route1Order2 == 2) {
                            isShowArrow = true;
                            // 跳转到乘客订单详情
                            PassengerBriefOrder briefOrder = new PassengerBriefOrder();
                            briefOrder.setOrderNo(orderNo);
                            intent.setClass(this, PassagerOrderDetails.class);
                            intent.putExtra("passagerOrderInfo", briefOrder);
                        } else if (route1Order2 == 1) {
                            isShowArrow = true;
                            // 跳转到车主路线详情
                            DriverBriefOrder order = new DriverBriefOrder();
                            order.setOrderNo(orderNo);
                            intent.setClass(this, RouteMeDetailsActivity.class);
                            intent.putExtra("driverOrderInfo", order);
                        }
                    }
                }
            }
            //  设置View
            View functionView = getLayoutInflater().inflate(R.layout.layout_order_tips_title, null);
            View clickView = functionView.findViewById(R.id.image_arrow_right);
            clickView.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
            TextView tvDesc = (TextView) functionView.findViewById(R.id.tv_tip_text);
            tvDesc.setText(text);
            functionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent has extras only when one of the two branches above filled it, so
                    // tapping a plain tip does nothing.
                    if (intent.getExtras() != null) {
                        startActivity(intent);
                    }
                }
            });
            // 清空
            linearFunctionPanel.removeAllViews();
            linearFunctionPanel.addView(functionView);
            linearFunctionPanel.setVisibility(View.VISIBLE);
        }
    }

    private void getPassagerOrderDesp() {
        // A call made while a request is pending returns at once, without queueing a second
        // request.
        if (isLoadingOrderDesp) {
            return;
        }
        // With no network nothing is sent and the flag stays false, so the next onResume tries
        // again.
        if (isNetWorkAvailable()) {
            // Sends the latitude and then the longitude of the best known point, found the same
            // way as for the camera.
            double[] point = getPointFromLocation(false);
            isLoadingOrderDesp = true;
            NetHTTPClient.getInstance().doPassagerSeeLastOrder(Frame.getInstance().getAppContext(),
                    false, "", point[0], point[1], new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            // The flag is cleared before the response is checked, so a failed
                            // request does not block later ones.
                            isLoadingOrderDesp = false;
                            // A failed response, or one of another type, leaves the panel
                            // unchanged.
                            if (response.isSuccess()
                                    && response instanceof HttpResponse.PassagerLastOrderRes) {
                                initFunctionViewByTaskDesc((HttpResponse.PassagerLastOrderRes) response);
                            }
                        }
                    });
        }
    }

    // 事件回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK, so a cancelled picker or publish screen leaves labels and
        // animations as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_SWITCH_CITY: {
                    // A new city drops both chosen addresses and the route markers before the
                    // camera moves there and the title is updated.
                    clearAddrData();
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("cityGPSInfo");
                    moveCameraToPoint(gpsInfo);
                    setNextTitle(gpsInfo);
                    break;
                }
                case IntentResult.RS_DEPART_PLACE: {
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    // A place from the search screen is stored as DbGPSInfo, while a place copied
                    // from the map centre is stored as RegeocodeResult.
                    tvLabelDepart.setText(gpsInfo.getAddr());
                    tvLabelDepart.setTag(gpsInfo);
                    moveCameraToPoint(gpsInfo);
                    // true makes the camera fit both ends once both labels hold a place, as in the
                    // map-centre flow.
                    whenRoutePlanStart(true);
                    break;
                }
                case IntentResult.RS_DEST_PLACE: {
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    tvLabelDest.setText(gpsInfo.getAddr());
                    tvLabelDest.setTag(gpsInfo);
                    moveCameraToPoint(gpsInfo);
                    whenRoutePlanStart(true);
                    break;
                }
                case IntentResult.RS_DEPART_TIME: {
                    Calendar selectCalendar = (Calendar) data.getExtras().getSerializable(
                            "departTime");
                    String timeText = data.getStringExtra("departText");
                    // The time and its text must both be present; otherwise the previous time is
                    // kept.
                    if (selectCalendar != null && !TextUtils.isEmpty(timeText)) {
                        tvLabelTimeTogo.setText(timeText);
                        tvLabelTimeTogo.setTag(selectCalendar);
                    }
                    break;
                }
                case IntentResult.RS_PUBLISH_CALL_NEXT: {
                    // No data means the publish screen came back without publishing, so the panel
                    // slides back down and returns to full width.
                    if (data == null) {
                        mOAWidthAinima.reverse();
                        mOATransAinima.reverse();
                    } else {
                        // With data, the addresses are reset and the recentre button's handler
                        // runs as if it had been tapped: the map recentres, the pin shows again
                        // and location restarts.
                        clearAddrData();
                        findViewById(R.id.btn_zoom_normal).performClick();
                    }
                    break;
                }
            }
        }
    }

    private void moveCameraToPoint(DbGPSInfo gpsInfo) {
        // Point arrays in this class are ordered latitude, then longitude.
        moveCameraToPoint(new double[] {
                gpsInfo.getLatitude(), gpsInfo.getLongitude()
        });
    }

    private void moveCameraToPoint(double[] point) {
        // 移动到指定点
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(point[0], point[1])));
        // The centre and the zoom are two separate updates, so any zoom the user applied is
        // replaced by the default.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEFAULT)); // 设置缩放值
    }

    private void whenMapChangedCenterFinish() {
        // The camera target is the point under the fixed centre pin.
        LatLng mTarget = mAMap.getCameraPosition().target;
        whenGeoSearchStart(mTarget.latitude, mTarget.longitude);
    }

    private void whenGeoSearchStart(double lan, double lon) {
        // Searches within 200 metres of the point. "autonavi" marks the input as being in AMap's
        // own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lan, lon), 200,
                "autonavi");// 逆地理编码查询
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(query);
        }
        // The spinner is hidden again when the search returns, with or without a result.
        progressBarCenMap.setVisibility(View.VISIBLE);
    }

    private void whenGeoSearhEnded(RegeocodeResult regoReult) {
        // 地址加载完成后播放标记动画
        mOAcenterMaker.start();
        progressBarCenMap.setVisibility(View.INVISIBLE);
        tvMapCenterAddrText.setText(LocationInfoUtil.getFormatAddr(regoReult));
        // The tag keeps the whole result, so copying it to a label carries the point and city
        // along with the text.
        tvMapCenterAddrText.setTag(regoReult);
        // The title follows the city of the map centre, so panning into another city changes the
        // title and its DbGPSInfo tag.
        setNextTitle(LocationInfoUtil.getGPSInfo(regoReult));
    }

    /** 路线搜索 */
    private void whenRoutePlanStart(boolean isClickEndLabel) {
        LatLonPoint pointStart = null;
        LatLonPoint pointEnd = null;
        Object depart = tvLabelDepart.getTag();
        Object dest = tvLabelDest.getTag();
        // All overlays are removed and markers are redrawn from the current tags, so repeated
        // calls never stack markers.
        mAMap.clear();// 清理地图上的所有覆盖物
        if (depart != null) {
            if (depart instanceof DbGPSInfo) {
                DbGPSInfo gps = (DbGPSInfo) depart;
                pointStart = new LatLonPoint(gps.getLatitude(), gps.getLongitude());
            } else if (depart instanceof RegeocodeResult) {
                // For a map-centre pick, the marker goes on the point that was queried, not on a
                // coordinate from the returned address.
                pointStart = ((RegeocodeResult) depart).getRegeocodeQuery().getPoint();
            }
            if (pointStart != null) {
                // add start marker
                MarkerOptions optionStart = new MarkerOptions();
                optionStart.position(new LatLng(pointStart.getLatitude(), pointStart.getLongitude()));
                optionStart
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.i_ico_map_route_start));
                mAMap.addMarker(optionStart);
                // The fixed pin would cover the markers, so it is hidden as soon as either end is
                // drawn.
                ivMapCenterMaker.setVisibility(View.GONE);
            }
        }
        if (dest != null) {
            if (dest instanceof DbGPSInfo) {
                DbGPSInfo gps = (DbGPSInfo) dest;
                pointEnd = new LatLonPoint(gps.getLatitude(), gps.getLongitude());
            } else if (dest instanceof RegeocodeResult) {
                pointEnd = ((RegeocodeResult) dest).getRegeocodeQuery().getPoint();
            }
            if (pointEnd != null) {
                // add end marker
                MarkerOptions optionEnd = new MarkerOptions();
                optionEnd.position(new LatLng(pointEnd.getLatitude(), pointEnd.getLongitude()));
                optionEnd.icon(BitmapDescriptorFactory.fromResource(R.drawable.i_ico_map_route_end));
                mAMap.addMarker(optionEnd);
                ivMapCenterMaker.setVisibility(View.GONE);
            }
        }
        if (pointStart != null && pointEnd != null) {
            if (isClickEndLabel) {
                // 按起终点范围缩放
                viewCenterButtons.setVisibility(View.GONE);
                LatLngBounds.Builder bounds = new LatLngBounds.Builder()
                        .include(new LatLng(pointStart.getLatitude(), pointStart.getLongitude()))
                        .include(new LatLng(pointEnd.getLatitude(), pointEnd.getLongitude()));
                // If the activity has already been destroyed, the method returns here, before the
                // camera is fitted and before the route query.
                if (!isMapAlive) {
                    return;
                }
                viewCenterInMap.setVisibility(View.GONE);
                // The bounds are fitted into the map size minus 100dp across and 120dp down, with
                // 25dp padding, and then zoomed out one more level to leave room around both
                // markers.
                int width = mAMapView.getWidth() - DisplayUtil.dip2px(100);
                int height = mAMapView.getHeight() - DisplayUtil.dip2px(120);
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), width, height,
                        DisplayUtil.dip2px(25)));
                mAMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(pointStart, pointEnd);
            // 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, null, null, "");// 第一个参数表示路径规划的起点和终点,第二个参数表示驾车模式,第三个参数表示途经点,第四个参数表示避让区域,第五个参数表示避让道路
            // Mode 0 requests a driving route with no waypoints and no avoid areas; the result
            // returns to onDriveRouteSearched.
            if (mRouteSearch != null) {
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }
        }
    }

    private OrderRoute packagePublishParams() {
        // Returns null after a toast when the departure, destination or time is missing, so
        // callers must check for null before using the result.
        OrderRoute params = new OrderRoute();
        double[] point = getPointFromLocation(false);
        // With a null argument, getCityNameEnsure uses the first geocoded fix, then the global GPS
        // city. That city and the user's own point are sent along with the chosen ends.
        params.setCityName(getCityNameEnsure(null));
        params.setUserLat(point[0]);
        params.setUserLon(point[1]);
        Object departParam = tvLabelDepart.getTag();
        if (departParam == null) {
            showToast("请设置出发地");
            return null;
        } else if (departParam instanceof RegeocodeResult) {
            RegeocodeResult result = (RegeocodeResult) departParam;
            params.setDepartCity(getCityNameEnsure(result));
            params.setDepartAddr(LocationInfoUtil.getFormatAddr(result));
            params.setDepartLat(result.getRegeocodeQuery().getPoint().getLatitude());
            params.setDepartLon(result.getRegeocodeQuery().getPoint().getLongitude());
        } else if (departParam instanceof DbGPSInfo) {
            DbGPSInfo result = (DbGPSInfo) departParam;
            params.setDepartCity(result.getCity());
            params.setDepartAddr(result.getAddr());
            params.setDepartLat(result.getLatitude());
            params.setDepartLon(result.getLongitude());
        }
        Object destParams = tvLabelDest.getTag();
        if (destParams == null) {
            showToast("请设置目的地");
            return null;

        } else if (destParams instanceof RegeocodeResult) {
            RegeocodeResult result = (RegeocodeResult) destParams;
            // For a map pick, the city comes from the geocoded address; when its city name is
            // empty, the province name is used instead.
            params.setDestCity(getCityNameEnsure(result));
            params.setDestAddr(LocationInfoUtil.getFormatAddr(result));
            params.setDestLat(result.getRegeocodeQuery().getPoint().getLatitude());
            params.setDestLon(result.getRegeocodeQuery().getPoint().getLongitude());
        } else if (destParams instanceof DbGPSInfo) {
            DbGPSInfo result = (DbGPSInfo) destParams;
            params.setDestCity(result.getCity());
            params.setDestAddr(result.getAddr());
            params.setDestLat(result.getLatitude());
            params.setDestLon(result.getLongitude());
        }
        // 判断时间是否合法
        Calendar calendar = (Calendar) tvLabelTimeTogo.getTag();
        if (calendar == null) {
            showToast("请选择出发时间");
            return null;
        } else {
            params.setDepartTime(calendar.getTimeInMillis());
            // The passenger count defaults to 1 when the tag is missing.
            Object peopel = tvLabeleopleWith.getTag();
            if (peopel == null) {
                params.setPassengerCount(1);
            } else {
                // Works for both the initial String "1" and the Integer stored by the click
                // handler, because both are turned into text before parsing.
                Integer people = Integer.valueOf(peopel.toString());
                params.setPassengerCount(people);
            }
        }
        return params;
    }

    /**
     * 清空地址数据
     */
    private void clearAddrData() {
        // Resets both ends, the centre address and the markers, then shows the pin and bubble
        // again. The chosen time and passenger count are kept.
        mAMap.clear();
        tvMapCenterAddrText.setText("");
        tvMapCenterAddrText.setTag(null);
        tvLabelDepart.setText("");
        tvLabelDepart.setTag(null);
        tvLabelDest.setText("");
        tvLabelDest.setTag(null);
        viewCenterInMap.setVisibility(View.VISIBLE);
        ivMapCenterMaker.setVisibility(View.VISIBLE);
    }
    
    /** 
     * 初始化点击事件
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_zoom_normal:{
                    // Recentres on the best known point, removes route markers, shows the pin and
                    // bubble again and restarts location.
                    moveCameraToPoint(getPointFromLocation(true));
                    mAMap.clear(); // 清理地图上全部覆盖物
                    ivMapCenterMaker.setVisibility(View.VISIBLE);
                    viewCenterInMap.setVisibility(View.VISIBLE);
                    // 监听
                    startLocation(false, true);
                    break;
                }
                case R.id.tv_mapcenter_depart: {
                    // Does nothing until the centre has an address. The label then gets both the
                    // text and the RegeocodeResult tag, and the route is redrawn.
                    if (!TextUtils.isEmpty(tvMapCenterAddrText.getText())) {
                        v.setTag(tvMapCenterAddrText.getTag()); // 设置值
                        tvLabelDepart.setText(tvMapCenterAddrText.getText());
                        tvLabelDepart.setTag(tvMapCenterAddrText.getTag());
                        whenRoutePlanStart(true);
                    }
                    break;
                }
                case R.id.tv_mapcenter_dest: {
                    if (!TextUtils.isEmpty(tvMapCenterAddrText.getText())) {
                        v.setTag(tvMapCenterAddrText.getTag()); // 设置值
                        tvLabelDest.setTag(tvMapCenterAddrText.getTag()); // 设置值
                        tvLabelDest.setText(tvMapCenterAddrText.getText());
                        whenRoutePlanStart(true);
                    }
                    break;
                }
                case R.id.tv_label_depart:
                case R.id.tv_label_dest: {
                    // Both labels open the place picker. It starts from the label's own place if
                    // one is set, converting a RegeocodeResult through LocationInfoUtil.
                    DbGPSInfo gpsInfo = new DbGPSInfo();
                    Object labelGpsInfo = v.getTag();
                    if (labelGpsInfo == null) {
                        // An empty label starts the picker at the city in the title when that is
                        // known, otherwise at the global GPS info.
                        if (next != null && next.getTag() != null) {
                            gpsInfo.copyFrom((DbGPSInfo) next.getTag());
                        } else {
                            gpsInfo.copyFrom(GlobalInfo.getInstance().getGpsInfo());
                        }
                    } else if (labelGpsInfo instanceof DbGPSInfo) {
                        gpsInfo = (DbGPSInfo) labelGpsInfo;
                    } else if (labelGpsInfo instanceof RegeocodeResult) {
                        RegeocodeResult result = (RegeocodeResult) v.getTag();
                        gpsInfo = LocationInfoUtil.getGPSInfo(result);
                    }
                    Intent intent = new Intent(MainMapViewActivity.this,
                            PublishSeatchLocationActivity.class);
                    // 设置数据。
                    intent.putExtra("gpsInfo", gpsInfo);
                    // 打开地点选择
                    if (v.getId() == R.id.tv_label_depart) {
                        // Only the departure picker gets isDepartPlace. Each picker returns under
                        // its own request code, so onActivityResult knows which label to fill.
                        intent.putExtra("isDepartPlace", true);
                        intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
                        startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);
                    } else if (v.getId() == R.id.tv_label_dest) {
                        intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
                        startActivityForResult(intent, IntentResult.RS_DEST_PLACE);
                    }
                    break;
                }
                case R.id.tv_label_timetogo: {
                    Intent intent = new Intent(MainMapViewActivity.this, TimePickerActivity.class);
                    intent.putExtra("OnlyHour", false);
                    startActivityForResult(intent, IntentResult.RS_DEPART_TIME);
                    break;
                }
                case R.id.tv_label_withPeople: {
                    // Cycles through 1, 2, 3, 4 and back to 1. For example, a tag of 4 is greater
                    // than 3 and becomes 1, while 2 becomes 3.
                    if (v.getTag() == null) {
                        v.setTag("1");
                    }
                    Integer num = Integer.valueOf(v.getTag().toString());
                    if (num == null) {
                        v.setTag("1");
                    }
                    if (num > 3) {
                        num = 1;
                    } else {
                        num = num + 1;
                    }
                    ((TextView) v).setText(num + "个人");
                    // Stores an Integer, which packagePublishParams reads back through toString.
                    v.setTag(num);
                    break;
                }
                case R.id.btn_call_next: {
                    if (!GlobalInfo.getInstance().isLogin()) {
                        // 未登录则跳转登录
                        Intent intent = new Intent(MainMapViewActivity.this, LoginWellcomeActivity.class);
                        startActivity(intent);
                    } else {
                        // Validation comes before anything visible happens; on a missing field
                        // only the toast appears.
                        OrderRoute params = packagePublishParams();
                        if (params != null) {
                            // The panel slides up and narrows while the publish screen opens. The
                            // RS_PUBLISH_CALL_NEXT result later reverses this or resets the
                            // screen.
                            mOAWidthAinima.start();
                            mOATransAinima.start();
                            Intent intentSecond = new Intent(MainMapViewActivity.this,
                                    MainMapViewPublishActivity.class);
                            intentSecond.putExtra("params", params);
                            startActivityForResult(intentSecond, IntentResult.RS_PUBLISH_CALL_NEXT);
                        }
                    }
                    break;
                }
            }
        }
    };

    // 定位数据源
    private class MyLocationSource implements LocationSource {

        /**
         * The map's callback, handed over in activate. Until then it is null, and fixes only drive
         * the departure address lookup.
         */
        private OnLocationChangedListener mLocationMapListener;
        /**
         * The first fix that was geocoded successfully. getPointFromLocation and getCityNameEnsure
         * prefer it over the raw last known location.
         */
        private RegeocodeResult locResult;

        public MyLocationSource() {
            mGeocodeSearch = new GeocodeSearch(MainMapViewActivity.this);
        }

        public RegeocodeResult getLastKnowLocResult() {
            return locResult;
        }

        private void geoLocationAddr(AMapLocation location) {
            // Acts only before the first successful lookup, and only while the departure label is
            // empty when the fix arrives.
            if (location != null && isFirstLoad) {
                if (tvLabelDepart.getTag() == null) {
                    // Uses GDGeoManager, not mGeocodeSearch, so this result does not pass through
                    // the centre-address listener.
                    GDGeoManager.getInstance().reverseGeocode(
                            new LatLonPoint(location.getLatitude(), location.getLongitude()),
                            new GDGeoManagerListener() {

                                @Override
                                public void onRegeocodeSearched(RegeocodeResult formatAddr, int arg1) {
                                    if (formatAddr != null
                                            && formatAddr.getRegeocodeAddress() != null
                                            && formatAddr.getRegeocodeAddress().getFormatAddress() != null
                                             && isMapAlive) {
                                        // 定位请求只是在第一次定位时有效
                                        tvLabelDepart.setText(LocationInfoUtil
                                                .getFormatAddr(formatAddr));
                                        tvLabelDepart.setTag(formatAddr);
                                        // Storing the result and clearing isFirstLoad together
                                        // means later fixes skip the lookup and other methods use
                                        // this point.
                                        locResult = formatAddr;
                                        isFirstLoad = false;
                                        LatLonPoint point = formatAddr.getRegeocodeQuery()
                                                .getPoint();
                                        // Then geocodes the same point through mGeocodeSearch, so
                                        // the centre bubble and the title also show the located
                                        // address.
                                        whenGeoSearchStart(point.getLatitude(),
                                                point.getLongitude());
                                    }
                                }

                                @Override
                                public void onGeocodeStart() {
                                }
                            });
                }
            }
        }

        public void onLocation(AMapLocation location) {
            // Fixes are dropped when the activity is gone or the location is null.
            if (isMapAlive && location != null) {
                if (mLocationMapListener != null) {
                    mLocationMapListener.onLocationChanged(location);// 显示系统箭头
                }
                geoLocationAddr(location);
            }
        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            mLocationMapListener = listener;
            // Location starts 800 ms after the map activates the source. The Handler posts to the
            // looper of the thread that calls activate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLocation(false, false);
                }
            }, 800);
        }

        @Override
        public void deactivate() {

        }
    }

    @Override
    public void onLocationed(double lan, double lon) {
        super.onLocationed(lan, lon);
        if (isMapAlive) {
            // Wraps the raw coordinates in an AMapLocation with provider "gps", because the map
            // listener and geoLocationAddr take that type.
            AMapLocation ampaLocation = new AMapLocation("gps");
            ampaLocation.setLatitude(lan);
            ampaLocation.setLongitude(lon);
            ((MyLocationSource) mLocationSource).onLocation(ampaLocation); //设置地图上的位置
        }
    }

    private double[] getPointFromLocation(boolean isMoveCenter) {
        // Returns latitude and longitude. The point of the first geocoded fix, when present,
        // replaces the values from the last known location.
        double[] point = MyAppLocation.getInstance().getLastKnowLocation();
        RegeocodeResult result = ((MyLocationSource) mLocationSource).getLastKnowLocResult();
        if (result != null) {
            LatLonPoint latPoint = result.getRegeocodeQuery().getPoint();
            if (latPoint != null) {
                point[0] = latPoint.getLatitude();
                point[1] = latPoint.getLongitude();
                if (LocationPointUtil.isChinaLonLant(point[0], point[1])) {

                }
            }
        }
        return point;
    }

    private String getCityNameEnsure(RegeocodeResult result) {
        String city = "";
        if (result != null) {
            // The province is the default, and a non-empty city replaces it. For example, an
            // address whose city field is empty gets its province name.
            city = result.getRegeocodeAddress().getProvince();
            if (!TextUtils.isEmpty(result.getRegeocodeAddress().getCity())) {
                city = result.getRegeocodeAddress().getCity();
            }
        } else {
            // With no result, the first geocoded fix is tried; if that gives nothing or an empty
            // name, the city from the global GPS info is used.
            if (((MyLocationSource) mLocationSource).getLastKnowLocResult() != null) {
                city = getCityNameEnsure(((MyLocationSource) mLocationSource)
                        .getLastKnowLocResult());
            }
            if (TextUtils.isEmpty(city)) {
                city = GlobalInfo.getInstance().getGpsInfo().getCity();
            }
        }
        return city;
    }
    
    /**
     * Rewinds both panel animators to time zero so the bottom panel sits at its start position
     * again. It does nothing while no activity instance holds the animators.
     */
    public static void cacelAnim() {
        if (mOAWidthAinima == null || mOATransAinima == null) {
            return;
        }
        mOAWidthAinima.setCurrentPlayTime(0);
        mOATransAinima.setCurrentPlayTime(0);
    }
}
