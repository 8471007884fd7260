/*
 * Shows the details of one work route, fetched by the id passed in the starting intent, and lets
 * the viewer quote on it, collect it or edit it. onCreate builds the views, attaches or recovers
 * the MapRouteFragment, then initData asks NetHTTPClient for the route. On success, setValue fills
 * the views, the map, the quote button (showButton) and the action bar button (modifyNext). The
 * shared route field is read by every listener. A local broadcast can swap in a new route, which
 * is rendered on the next onResume through the bRefresh flag.
 */
package com.galnemex.shareCar.ui.commom.routeDetail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.User;
import com.galnemex.frame.model.WorkRoute;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.types.RouteStatus;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.map.MapDetailActivity;
import com.galnemex.shareCar.ui.commom.map.MapRouteFragment;
import com.galnemex.shareCar.ui.commom.order.QuoteActivity;
import com.galnemex.shareCar.ui.commom.activitys.PhotoActivity;
import com.galnemex.shareCar.ui.passenger.UserPassengerDetailActivity;
import com.galnemex.shareCar.ui.passenger.route.RoutePublishActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.vendor.lbs.LocationPointUtil;
import com.galnemex.shareCar.vendor.lbs.RouteSearchManager;
import com.galnemex.shareCar.vendor.lbs.RouteSearchManagerListener;
import com.lotuseed.android.Lotuseed;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 常规行程详情 车主专用行程详情活动
 * <p/>
 * 包括单次和定期行程的详情查看
 */
public class WorkRouteDetailActivity extends BaseActivity {

    private ImageView background;
    private TextView nickname;
    private ImageView idcardAuth;//身份认证图标
    private TextView departDistrict;
    private TextView departAddr;
    private TextView destDistrict;
    private TextView destAddr;
    private TextView departTime;
    private TextView seats;
    private ImageView avatar;
    private TextView remark;
    private TextView personAge;
    private FrameLayout personGender;
    private MapRouteFragment mapFragment;
    /**
     * Starts as an empty WorkRoute so it can be handed to getWorkRouteDetail, whose success
     * callback then reads it in setValue. The receiver can replace the object later.
     */
    private WorkRoute route = new WorkRoute();
    private Button sendQuote;
    /**
     * Route id from the intent extra "id". It falls back to 0 when the extra is absent.
     */
    private long id;
    /**
     * Set by the receiver and cleared in onResume, so a route that arrives while the activity is
     * in the background is rendered once it is visible again.
     */
    private boolean bRefresh = false;

    /**
     * Tracks whether the route is collected. collectRoute uses it to choose between adding and
     * removing the collection. modifyNext seeds it from route.isFollowed(), and only a successful
     * network call flips it.
     */
    private boolean isFollow = false;

    /**
     * Listens on the local action "com.galnemex.shareCar.route". It only stores the new route and
     * sets the flag; the views are updated later in onResume.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("");
            if (intent != null) {
                // An intent without a "route" extra leaves the current route and the flag
                // untouched.
                WorkRoute tmp = (WorkRoute) intent.getSerializableExtra("route");
                if (tmp != null) {
                    route = tmp;
                    bRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_route_detail);
        initUI();
        // On a fresh start a new map fragment is added under its class-name tag. After recreation
        // the fragment manager has already restored it, so it is found by that same tag instead of
        // a second copy being added.
        if (savedInstanceState == null) {
            mapFragment = new MapRouteFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map_panel, mapFragment, MapRouteFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            mapFragment = (MapRouteFragment) getSupportFragmentManager().findFragmentByTag(MapRouteFragment.class.getName());
        }
        // Runs after mapFragment is assigned, because the success callback reaches setValue, which
        // dereferences mapFragment.
        initData();
        // Registered here and unregistered in onDestroy rather than in pause/resume. A broadcast
        // sent while another activity covers this one is still caught and applied on return.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.galnemex.shareCar.route"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before re-rendering, so each broadcast causes at most one refresh.
        if (bRefresh) {
            bRefresh = false;
            setValue();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The action bar starts with the title "收藏". modifyNext replaces it once the route is
        // known, and leaves it as is when neither of its cases applies.
        initActionBar();
        setNextTitle("收藏");
        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.tv_nickname);
        idcardAuth = (ImageView) findViewById(R.id.image_idcard_auth);
        departDistrict = (TextView) findViewById(R.id.tv_depart_district);
        departAddr = (TextView) findViewById(R.id.tv_depart_addr);
        destDistrict = (TextView) findViewById(R.id.tv_dest_district);
        destAddr = (TextView) findViewById(R.id.tv_dest_addr);
        departTime = (TextView) findViewById(R.id.tv_depart_time);
        seats = (TextView) findViewById(R.id.tv_seats);
        remark = (TextView) findViewById(R.id.tv_remark);
        personAge = (TextView) findViewById(R.id.tv_person_age);
        personGender = (FrameLayout) findViewById(R.id.fl_person_gender);
        sendQuote = (Button) findViewById(R.id.btn_send_quote);
        background = (ImageView) findViewById(R.id.image_photo);
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getLongExtra("id", 0);
        // Click listeners are attached before the data arrives. The listener ignores taps while
        // route.getId() is still 0 or less.
        avatar.setOnClickListener(listener);
        findViewById(R.id.fl_map).setOnClickListener(listener);
        // When this reports the network as off, no request is made and the views keep their layout
        // defaults.
        if (!Utility.isNetWorkOffAndNotify()) {
            NetHTTPClient.getInstance().getWorkRouteDetail(this, true, getResources().getString(R.string.loading), id, route, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        setValue();
                    } else {
                        showToast(response.getErrorText());
                    }
                }

            });
        }
    }

    /**
     * 设置报价按钮
     */
    private void showButton() {
        // 报价历史进入
        if (getIntent().getBooleanExtra("isFromQuote", false)) {
            // Opened from quote history: the button is hidden and no listener is set.
            sendQuote.setVisibility(View.GONE);
            return;
        }

        // 判断登录
        if (!GlobalInfo.getInstance().isLogin()) {
            // Each early return below leaves the button without a click listener, so only a
            // logged-in, authenticated car owner viewing someone else's normal route can open the
            // quote screen. A passenger or the route's own author returns with the layout's
            // default button.
            sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
            sendQuote.setText("车主登录后即可报价");
            return;
        }

        // 判断身份 非自己发布的常规行程
        if (route.isSelfRoute() || !GlobalInfo.getInstance().getUser().isCarOwner())
            return;

        // 判断用户信息是否完整
        if (!GlobalInfo.getInstance().getUser().isSubmitAuthInfo()) {
            sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
            sendQuote.setText("提交并通过车主验证即可报价");
            return;
        }

        // 判断车主身份是否认证
        String[] status = getResources().getStringArray(R.array.RouteStatus);
        if (GlobalInfo.getInstance().getUser().isAuthedCarOwner()) {
            if (RouteStatus.eRouteNormal == route.getRouteStatus()) {
                sendQuote.setBackgroundResource(R.drawable.btn_bid_price);
                sendQuote.setText(status[route.getRouteStatus().getValue()]);
                sendQuote.setTextSize(20);
                // This is the only branch that makes the button clickable.
                sendQuote.setOnClickListener(listener);
            } else {
                sendQuote.setText(status[route.getRouteStatus().getValue()]);
                sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
                // The listener is cleared explicitly because setValue, and with it this method,
                // runs again after a broadcast refresh. A route that stopped being normal must
                // lose the listener set on an earlier pass.
                sendQuote.setOnClickListener(null);
            }
        } else {
            sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
            sendQuote.setText("验证通过后即可报价");
        }

    }

    /**
     * 设置界面内容
     */
    private void setValue() {
        // Periodic and one-time routes get different titles and report different Lotuseed events.
        if (route.isPeriodic()) {
            setTitle(R.string.title_work_detail);
            Lotuseed.onEvent(AppLotuseed.lotuseed[89], AppLotuseed.lotuseed[89], true);
        } else {
            Lotuseed.onEvent(AppLotuseed.lotuseed[94], AppLotuseed.lotuseed[94], true);
            setTitle(R.string.title_work_once_detail);
        }

        // Both depend on the loaded route's ownership and status, so they run only here, after
        // data is present.
        showButton();
        modifyNext();
        // If the response arrives before the fragment is attached, the map is not built on this
        // pass.
        if (mapFragment.isAdded()) {
            mapFragment.buildRoute(route);
        }

        // The icon is hidden when the route's author is not authenticated. No branch sets it
        // visible again.
        if (route.getIdcardAuthentication() == AuthStatus.eStatusAuthed) {
            idcardAuth.setImageResource(R.drawable.ic_idcard_auth_p);
        } else {
            idcardAuth.setVisibility(View.GONE);
        }

        departAddr.setText(route.getDepartAddrs());
        departDistrict.setText(route.getDepartDistrict());
        destAddr.setText(route.getDestAddrs());
        destDistrict.setText(route.getDestDistrict());

        if (route.isPeriodic()) {
            // The time is shown with "左右" appended, marking it as approximate.
            departTime.setText(route.getUIPeriodicTime() + "左右");
        } else {
            departTime.setText(route.getUIOnceDepartTime() + "左右");
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The placeholder avatar depends on the route's gender.
        imageLoader.displayImage(route.getThumbAvatarURL(), avatar, Utility.getDetailAvatar(route.isMale()));
        imageLoader.displayImage(route.getOrignalBackgroundURL(), background, Utility.getDisplayFullBackgroundOption());
        int age = route.getAge();
        // An age of 0 or less leaves the age text at its layout default.
        if (age > 0)
            personAge.setText(String.valueOf(age));
        if (route.isMale())
            personGender.setBackgroundResource(R.drawable.man);
        else
            personGender.setBackgroundResource(R.drawable.woman);
        nickname.setText(route.getNickName());
        seats.setText(String.valueOf(route.getWantedCount()) + "位");

        // The remark block is shown only for non-empty remarks. Null and "" both hide it.
        if (!TextUtils.isEmpty(route.getRemarks())) {
            remark.setText(route.getRemarks());
            findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_remark).setVisibility(View.GONE);
        }

        // A mileage of 0 or less triggers a drive-route search. The result is stored on route
        // asynchronously and not shown here, but it travels with route to the screens started from
        // the listeners.
        if (route.getMileage() <= 0)
            getRouteMileage();

    }

    /**
     * 查询驾车路线以获取行程里程
     */
    private void getRouteMileage() {
        // Degrees are scaled to integer micro-degrees for GeoPoint, truncating extra digits: a
        // latitude of 31.2304567 becomes 31230456. LocationPointUtil then turns the GeoPoint into
        // the LatLonPoint the search needs.
        LatLonPoint start = LocationPointUtil.getLocation(new GeoPoint((int) (route.getDepartLat() * 1E6), (int) (route.getDepartLon() * 1E6)));
        LatLonPoint end = LocationPointUtil.getLocation(new GeoPoint((int) (route.getDestLat() * 1E6), (int) (route.getDestLon() * 1E6)));
        RouteSearchManager.getInstance().searchDriveRoute(start, end, new RouteSearchManagerListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Mileage is taken only for rCode 0 with at least one path, using the first path.
                // The cast drops the fraction, so 12345.6 becomes 12345. On any other result the
                // mileage stays unchanged.
                if (rCode == 0 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    route.setMileage((long) drivePath.getDistance());
                }
            }
        });

    }

    /**
     * Sets the action bar button for two cases. The route's author, if not a car owner and if the
     * route allows editing, gets "edit". A viewer of someone else's normal route gets collect or
     * uncollect. A user who is not logged in gets neither.
     */
    private void modifyNext() {
        if (!GlobalInfo.getInstance().isLogin())
            return;
        User user = GlobalInfo.getInstance().getUser();
        if (route.isSelfRoute() && !user.isCarOwner() && route.isShowEditor()) {
            nextListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (route.isPeriodic()) {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[93], AppLotuseed.lotuseed[93], true);
                    } else {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[98], AppLotuseed.lotuseed[98], true);
                    }
                    next();
                }
            };
            setNextTitle(R.string.edit);
        } else if (!route.isSelfRoute() && route.getRouteStatus() == RouteStatus.eRouteNormal) {
            nextListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectRoute(route.getId());
                }
            };
            // Seeds isFollow from the server's followed flag, so the first tap chooses the
            // matching request.
            if (!route.isFollowed()) {
                if (route.isPeriodic()) {
                    Lotuseed.onEvent(AppLotuseed.lotuseed[91], AppLotuseed.lotuseed[91], true);
                } else {
                    Lotuseed.onEvent(AppLotuseed.lotuseed[96], AppLotuseed.lotuseed[96], true);
                }
                setNextTitle(R.string.collect);
                isFollow = false;
            } else {
                setNextTitle(R.string.un_collect);
                isFollow = true;
            }
        }
        // Called again because nextListener and the title may have been replaced above, so the
        // action bar is set up with the current values.
        initActionBar();
    }

    private void next() {
        Intent intent = new Intent(this, RoutePublishActivity.class);
        // The extra key is spelled "isWokeRoute"; the receiving activity reads it under that exact
        // key.
        intent.putExtra("isWokeRoute", true);
        intent.putExtra("route", route);
        startActivity(intent);
    }

    /**
     * 收藏行程/取消收藏行程
     */
    private void collectRoute(long id) {
        if (Utility.isNetWorkOffAndNotify())
            return;
        // isFollow picks the request. On failure it is left unchanged, so the next tap repeats the
        // same request.
        if (!isFollow)
            NetHTTPClient.getInstance().doCollectRoute(this, true, getResources().getString(R.string.loading), id, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        // The title and the flag switch together, so the button label always
                        // matches the request the next tap will send.
                        setNextTitle(R.string.un_collect);
                        showToast(R.string.tip_follow_route_suc);
                        isFollow = true;
                    } else {
                        showToast(response.getErrorText());
                    }
                }

            });
        else
            NetHTTPClient.getInstance().delCollectRoute(this, true, getResources().getString(R.string.loading), id, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    // This event is reported on every response, successful or not. The collect
                    // branch reports its event earlier, in modifyNext.
                    if (route.isPeriodic()) {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[92], AppLotuseed.lotuseed[92], true);
                    } else {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[97], AppLotuseed.lotuseed[97], true);
                    }
                    if (response.isSuccess()) {
                        setNextTitle(R.string.collect);
                        showToast(R.string.tip_unfollow_route_suc);
                        isFollow = false;
                    } else {
                        showToast(response.getErrorText());
                    }
                }

            });
    }


    /**
     * Shared by the avatar, the map panel and the quote button. showButton attaches it to the
     * quote button only in the clickable state.
     */
    @SuppressLint("NewApi")
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ignores taps until a route with a positive id has loaded.
            if (route.getId() <= 0)
                return;
            switch (v.getId()) {
                case R.id.avatar:
                    Intent intent = new Intent();
                    // Routes whose data comes from users open the author's profile by user id.
                    // System-sourced routes open PhotoActivity with the whole route instead.
                    if (!route.isDataSourceFromSystem()) {
                        intent.setClass(WorkRouteDetailActivity.this, UserPassengerDetailActivity.class);
                        intent.putExtra("id", route.getUserId());
                    } else {
                        intent.setClass(WorkRouteDetailActivity.this, PhotoActivity.class);
                        intent.putExtra("route", route);
                    }
                    startActivity(intent);
                    break;
                case R.id.fl_map:
                    Intent mapIntent = new Intent(WorkRouteDetailActivity.this, MapDetailActivity.class);
                    mapIntent.putExtra("route", route);
                    startActivity(mapIntent);
                    break;
                case R.id.btn_send_quote:
                    if (route.isPeriodic()) {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[90], AppLotuseed.lotuseed[90], true);
                    } else {
                        Lotuseed.onEvent(AppLotuseed.lotuseed[95], AppLotuseed.lotuseed[95], true);
                    }

                    Intent quoteIntent = new Intent(WorkRouteDetailActivity.this, QuoteActivity.class);
                    quoteIntent.putExtra("route", route);
                    // Same "isWokeRoute" key as in next(), telling the quote screen this is a work
                    // route.
                    quoteIntent.putExtra("isWokeRoute", true);
                    startActivity(quoteIntent);
                    break;
                default:
                    break;
            }
        }
    };

}
