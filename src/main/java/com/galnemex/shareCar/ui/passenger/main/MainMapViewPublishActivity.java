/*
 * Shows the bottom price panel for a passenger route and publishes the route. The route comes from
 * the intent extra "params", and per-car-level prices come from doRouteCalculate. Those prices are
 * reused from the static carType cache when the coordinates match lastPublishParams. The best or
 * user-chosen coupon or event is applied through CouponCalcula's shared state, the net price is
 * shown, and the route is sent with doPassengerPublishRoute. The static fields carType,
 * lastPublishParams and lastCalSelectedCarType outlive each instance, and finish() writes
 * mPublishParams back into lastPublishParams so the next opening can skip the fetch.
 */
package com.galnemex.shareCar.ui.passenger.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanMode.CouponEvent;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.DistanceAndMoneyCar;
import com.galnemex.frame.beanRes.PublishRouteRes;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponCalcula;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListPublishActivity;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.passenger.route.PublishPathWaitActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.share.SharePanel;
import com.galnemex.shareCar.widget.MySeekBar;
import com.nineoldandroids.animation.ObjectAnimator;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 底部弹布局 [计算金额]
 */
public class MainMapViewPublishActivity extends BaseActivity {

    // UI

    private TextView tvEmpty;
    /**
     * Three-position car level selector; position 0..2 corresponds to carLevel 1..3 in carType.
     */
    private MySeekBar seekBarCarType;
    private TextView tvLabelCarDestp;
    private TextView tvLabelCouponName;
    private TextView tvLableCouponBest;
    private TextView tvLabelMoney;
    private TextView tvLableMeter;

    /**
     * Indexed by the seek bar position, in the same order as the thumb drawables.
     */
    private String[] carDestps;
    private ObjectAnimator mOAAlaph;

    /**
     * Static, so it survives reopening the panel; null means prices must be fetched, and publish()
     * refuses to send while it is null.
     */
    private static ArrayList<DistanceAndMoneyCar> carType = null;// 费用列表

    private ArrayList<Coupon> listCoupons = new ArrayList<Coupon>(); // 满足条件的代金券列表
    private ArrayList<CouponEvent> listCouponEvents = new ArrayList<CouponEvent>(); // 满足条件的优惠券活动列表

    /**
     * Written in finish() and compared in initData() to decide whether the cached prices and
     * coupon can be reused.
     */
    public static OrderRoute lastPublishParams = null;//上次计算的线路参数

    private Coupon lastSelectCoupon;
    private CouponEvent lastSelectEvent;
    /**
     * Static so the seek bar reopens on the last level; it must stay within 0..2 because it
     * indexes carDestps.
     */
    private static int lastCalSelectedCarType = 0;
    /**
     * Decides which show method showPriceCarLevel uses and which discount showPriceWithCoupon
     * attaches to mPublishParams.
     */
    private int lastSelectedType = -1; // （0、代金券  1、优惠券活动  -1、无 -2、系统）

    /**
     * Replaced in initData() by the intent extra, so before that runs it holds an empty route.
     */
    public OrderRoute mPublishParams = new OrderRoute();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_map_publish_money);
        initUI();
        // initData runs 353 ms after the views are bound, so the fade starts before any pricing or
        // network work.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}, 353);
   }

    @Override
    protected void initUI() {
        super.initUI();
        tvEmpty = (TextView) findViewById(R.id.tv_empty_shadow);
        // 渐变
		mOAAlaph = ObjectAnimator.ofFloat(tvEmpty, "alpha", 0.0f, 0.3f)
				.setDuration(300);
		mOAAlaph.start();

        seekBarCarType = (MySeekBar) findViewById(R.id.seekBar_carType);
        tvLabelCarDestp = (TextView) findViewById(R.id.tv_car_type_tip);

        tvLabelCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        tvLableCouponBest = (TextView) findViewById(R.id.tv_coupon_best_tip);
        tvLabelMoney = (TextView) findViewById(R.id.tv_price_money);
        tvLableMeter = (TextView) findViewById(R.id.tv_price_miles);

        carDestps = new String[] { "如福特福克斯，日产骏达等，响应率高",
				"如本田雅阁，丰田凯美瑞等，响应率中",
				"如宝马3系、奔驰C级等，响应率低" };
        // Restores the tip for the level remembered from the previous opening.
        tvLabelCarDestp.setText(carDestps[lastCalSelectedCarType]);

        // Three stops, starting at the remembered level.
        seekBarCarType.initAutoFocus(3, lastCalSelectedCarType,
                new MySeekBar.OnChangedIndexListener() {

                    // Built once when the listener is created and indexed by the same position as
                    // carDestps.
                    Drawable drawables[] = {
                            getResources().getDrawable(R.drawable.i_png_cartype_1),
                            getResources().getDrawable(R.drawable.i_png_cartype_2),
                            getResources().getDrawable(R.drawable.i_png_cartype_3) };

                    @Override
                    public void onChangledIndex(int index) {
                    }

                    @Override
                    public void onBoundChanged(int index) {
                        // Stored statically first, so a later reopening keeps this level.
                        lastCalSelectedCarType = index;
                        seekBarCarType.setThumb(drawables[index]);
                        tvLabelCarDestp.setText(carDestps[index]);
                        changeTextColor(index);
                        // Reprices from the cached list without clearing the current best coupon,
                        // so a chosen discount carries over to the new level.
                        showPriceCarLevel(false);
                    }
                });
        setViewClickListener(viewListener, R.id.tv_empty_shadow,
                R.id.linear_counpon_action, R.id.btn_publish_route,
                R.id.iv_price_instruc);
    }

    TextView[] views = null;
    /**
     * Looks up the three level labels once, then darkens the selected one (#333333) and greys the
     * others (#999999).
     */
    private void changeTextColor(int index) {
    	if (views == null) {
    		views = new TextView[] { (TextView)findViewById(R.id.tv_car_type_ecnomic), 
    				(TextView)findViewById(R.id.tv_coupon_comft), 
    				(TextView)findViewById(R.id.tv_coupon_qulity) };
    	}
    	for (int i = 0; i < views.length; i++) {
			if (index == i) {
				views[i].setTextColor(Color.parseColor("#333333"));
			} else {
				views[i].setTextColor(Color.parseColor("#999999"));
			}
		}
    }
    
    @Override
    protected void initData() {
        super.initData();
        mPublishParams = (OrderRoute) getIntent().getExtras().get("params");
        if (mPublishParams != null) {
            // Without a previous route there is nothing to compare against, so the cache is
            // dropped and a fetch is forced.
            if (lastPublishParams == null){
                carType = null;
            } else {
                // Carries distance and amount over from the last route; they are overwritten again
                // by whichever pricing path follows.
                mPublishParams.setMeterCount(lastPublishParams.getMeterCount());
                mPublishParams.setOrderAmount(lastPublishParams.getOrderAmount());
                if (carType != null) {
                    // 线路参数检查
                    if (mPublishParams.getDepartLat() != lastPublishParams.getDepartLat() ||
                            mPublishParams.getDepartLon() != lastPublishParams.getDepartLon() ||
                            mPublishParams.getDestLat() != lastPublishParams.getDestLat() ||
                            mPublishParams.getDestLon() != lastPublishParams.getDestLon()) {
                        carType = null;
                    } else if (mPublishParams.getDepartCity().equalsIgnoreCase(
                            lastPublishParams.getDepartCity())
                            && mPublishParams.getDepartTime() == lastPublishParams
                                    .getDepartTime()) {
                        CouponCalcula.maxAmoutCoupon = lastPublishParams.getCoupon();
                        if (CouponCalcula.maxAmoutCoupon ==null)CouponCalcula.maxAmoutCoupon = lastPublishParams.getCouponEvent();
                        if (CouponCalcula.maxAmoutCoupon != null) {
                            // Prices from the cache while keeping that best choice, and skips the
                            // fetch below.
                            showPriceCarLevel(false); // 显示界面
                            return;
                        }
                    }
                }
            }
            // If carType is null this starts a fetch; otherwise, for example with the same
            // coordinates but a new time, it reprices from the cache and searches again for the
            // best discount.
            showPriceCarLevel(true);
        }
    }

    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the shadow closes through the overridden finish(), so the route is
                // remembered.
                case R.id.tv_empty_shadow:
                    finish();
                    break;
                case R.id.linear_counpon_action:

                    // 显示可选代金券列表
                    CouponCalcula.getCanUseCoupons();
                    Intent intentCK = new Intent(MainMapViewPublishActivity.this,
                            CouponListPublishActivity.class);
                    intentCK.putExtra("publishParams", mPublishParams);
                    intentCK.putExtra("coupon", CouponCalcula.getSourceCouponsList());
                    intentCK.putExtra("couponEvent",
                            CouponCalcula.getSourceCouponListEvents());
                    startActivityForResult(intentCK, IntentResult.RS_CHOOSE_COUPON);
                    break;
                case R.id.iv_price_instruc:
				    // Opens a fixed page in WebViewActivity.
				    Intent intent = new Intent(MainMapViewPublishActivity.this,
					WebViewActivity.class);
					intent.putExtra(
					    "url", "http://act.ridehub.example/why.html");
				    startActivity(intent);
                    break;

                case R.id.btn_publish_route:
                    // 发布
                    publish();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_CHOOSE_COUPON:
                    if (data != null) {

                        // Recounts the coupons for the current route without resetting the
                        // best-coupon search.
                        listCoupons = CouponCalcula.checkCanUseCoupons(mPublishParams,
                                CouponCalcula.getSourceCouponsList(), false);
                        // A missing extra reads as -2, which keeps the system best, leaving
                        // maxAmoutCoupon and lastSelectedType untouched and the display unchanged.
                        int selectedType = data.getIntExtra("couponType", -2);
                        if (selectedType != -2) { // 选中的不是系统最优活动
                            CouponCalcula.maxAmoutCoupon = null;
                            lastSelectedType = selectedType;
                        }
                        if (selectedType == -1) { // 选中的是不选
                            // Full price with zero discount, so the label falls back to the
                            // availability counts; lastSelectedType -1 also leaves no discount
                            // attached to the route.
                            showPriceWithCoupon(mPublishParams.getOrderAmount(), 0, "");
                        } else if (selectedType == 0) { // 代金券
                            lastSelectCoupon = (Coupon) data.getSerializableExtra("couponInfo");
                            // A null coupon here makes showPriceWithCoupons draw nothing.
                            showPriceWithCoupons(mPublishParams, lastSelectCoupon);
                        } else if (selectedType == 1) { // 活动
                            lastSelectEvent = (CouponEvent) data.getSerializableExtra("couponInfo");
                            showPriceWithCouponEvent(mPublishParams, lastSelectEvent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 计算并显示代金券价格
     * 
     * @param orderAmount
     *            --订单价格
     * @param couponAmount
     *            --代金券金额
     * @param couponName
     *            --代金券名称
     */
    private void showPriceWithCoupon(long orderAmount, long couponAmount,
            String couponName) {

        // Amounts are in hundredths: the order and discount are divided by 100.0 for display.
        CouponCalcula.getCanUseCoupons(); // 分析有效的优惠券活动
        // When the order has no price yet, both candidate lists are rebuilt without resetting the
        // best-coupon search.
        if (orderAmount <= 0) {
            listCoupons = CouponCalcula.checkCanUseCoupons(
                    mPublishParams, CouponCalcula.getSourceCouponsList(),
                    false);
            listCouponEvents = CouponCalcula.checkCanUseCouponEvent(
                    mPublishParams, CouponCalcula.getSourceCouponListEvents(),
                    false);
        }
        // 1.设置优惠说明文字
        if (couponAmount <= 0) {
            // Zero discount shows what is available; for example, 2 coupons and 1 event give
            // "2张代金券和1个活动可用".
            int couponCount = listCoupons.size();
            int couponECount = listCouponEvents.size();
            if (couponCount > 0 && couponECount > 0) {
                tvLabelCouponName.setText(couponCount + "张代金券和"
                        + couponECount + "个活动可用");
            } else if (couponCount > 0) {
                tvLabelCouponName.setText(couponCount + "张代金券可用");
            } else if (couponECount > 0) {
                tvLabelCouponName.setText(couponECount + "个活动可用");
            } else {
                tvLabelCouponName.setText("哎呀,没有优惠可用");
            }
        } else {
            // 优惠后的价格
            orderAmount -= couponAmount;
            if (orderAmount < 0)
                orderAmount = 0; // 总不能出现负的吧
            // 设置属性
            String text = "已优惠";
            // The discount 800 is displayed from 8.0, prefixed with the coupon or event name when
            // there is one.
            text += FrameHelp.getDouble2((couponAmount / 100.0)) + "元";
            if (!TextUtils.isEmpty(couponName)) {
                text = couponName + "," + text;
            }
            tvLabelCouponName.setText(text);

        }
        // 2.设置实际
        tvLabelMoney.setText(FrameHelp.getDouble2((orderAmount / 100.0)));
        // 3.1设置订单金额、
        mPublishParams.setCoupon(null);
        mPublishParams.setCouponEvent(null);
        if (lastSelectedType == 0) {
            if (lastSelectCoupon == null) {
                mPublishParams.setCoupon(null);
            } else {
                mPublishParams.setCoupon(lastSelectCoupon);
            }
        } else if (lastSelectedType == 1) {
            if (lastSelectEvent == null) {
                mPublishParams.setCouponEvent(null);
            } else {
                mPublishParams.setCouponEvent(lastSelectEvent);
            }
        }
    }

    /**
     * 设置代金券价格
     */
    private void showPriceWithCoupons(OrderRoute params,
            Coupon coupon) {
        // A discount applies only when the departure time falls within [start, expire] inclusive;
        // with start 100, expire 200 and departure 200 it applies, while departure 201 gives 0 and
        // the label shows the counts instead.
        if (coupon != null) {
            long ordertime = params.getDepartTime();
            long orderAmount = params.getOrderAmount();
            long couponAmount = 0;
            if (coupon.getStartTime() <= ordertime
                    && ordertime <= coupon.getExpireTime()) {
                couponAmount = coupon.getAmount();
            } else {
                couponAmount = 0;
            }
            showPriceWithCoupon(orderAmount, couponAmount, coupon.getName());
        }
    }

    /**
     * 设置优惠活动价格
     */
    private void showPriceWithCouponEvent(OrderRoute params,
            CouponEvent couponEvent) {
        // Same time-window rule as for coupons, but the amount is computed by
        // CouponCalcula.getCouponEventAmount for this route.
        if (couponEvent != null) {
            long ordertime = params.getDepartTime();
            long orderAmount = params.getOrderAmount();
            long couponAmount = 0;
            if (couponEvent.getStartTime() <= ordertime
                    && ordertime <= couponEvent.getExpireTime()) {
                couponAmount = CouponCalcula
                        .getCouponEventAmount(params, couponEvent);
            } else {
                couponAmount = 0;
            }
            showPriceWithCoupon(orderAmount, couponAmount,
                    couponEvent.getName());
        }
    }

    /**
     * 显示小车价格
     */
    private void showPriceCarLevel(boolean isWantGetBestCoupon) {

        if (carType != null) {
            // The seek bar index is shifted to match carLevel, so index 1 selects the level-2
            // entry.
            int index = seekBarCarType.getSelectedIndex();
            index++;// 车型等级从1开始
            for (DistanceAndMoneyCar c : carType) {
                if (index == c.getCarLevel()) {
                    // 更新费用 & 车型
                    mPublishParams.setOrderAmount(c.getOrderAmount());
                    // The level's amount and type are written into the route before the discount
                    // search, because the search is run against these values.
                    mPublishParams.setCarType(c.getCarLevel());

                    // This may overwrite lastSelectedType and the selection with the best
                    // discount, which decides the branch below.
                    getBestCouponEvents(mPublishParams, isWantGetBestCoupon);
                    // 显示最有折扣的代买券或活动
                    if (lastSelectedType == 0) {
                        showPriceWithCoupons(mPublishParams, lastSelectCoupon);
                    } else if (lastSelectedType == 1) {
                    	showPriceWithCouponEvent(mPublishParams, lastSelectEvent);
                    } else {
                        showPriceWithCoupon(mPublishParams.getOrderAmount(), 0, "");
                    }
                }
            }
            // The distance label is updated even when no cached entry matches the selected level.
            tvLableMeter.setText(getResources().getString(R.string.book_car_price_miles, mPublishParams.getUIMeterCount()));
        } else {
            // Without cached prices, a fetch is started and its callback re-enters this method
            // with true.
            getPriceByCarLevel();
            CouponCalcula.getCanUseCoupons();
        }
    }

    /***
     * 根据本地最新优惠券活动，重新计算可用优惠券
     * 
     * @param isneedRecheck
     *            是否需要重新计算
     */
    private void getBestCouponEvents(OrderRoute params,
            boolean isneedRecheck) {
        // 1、清除原有结果
        if (isneedRecheck) {
            // Resetting the shared best and the break flag lets the checks below search again for
            // a new maximum.
            CouponCalcula.maxAmoutCoupon = null;
            CouponCalcula.needBreakLoadMaxCoupon(false); // 重新统计是否有可用优惠券
        }
        // 2、重新分析
        listCoupons = CouponCalcula.checkCanUseCoupons(params,
                CouponCalcula.getSourceCouponsList(), isneedRecheck);
        listCouponEvents = CouponCalcula.checkCanUseCouponEvent(
                params, CouponCalcula.getSourceCouponListEvents(),
                isneedRecheck);
        // 3、获取最优的券
        if (CouponCalcula.maxAmoutCoupon == null) {
            tvLableCouponBest.setVisibility(View.INVISIBLE);
        } else {
            tvLableCouponBest.setVisibility(View.VISIBLE);
            if (CouponCalcula.maxAmoutCoupon instanceof Coupon) {
                // The best discount replaces any earlier user choice as the current selection.
                lastSelectedType = 0;
                lastSelectCoupon = ((Coupon) CouponCalcula.maxAmoutCoupon);
            } else if (CouponCalcula.maxAmoutCoupon instanceof CouponEvent) {
                lastSelectedType = 1;
                lastSelectEvent = ((CouponEvent) CouponCalcula.maxAmoutCoupon);
            } else
                tvLableCouponBest.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取汽车费率标准
     */
    private void getPriceByCarLevel() {
        // Nothing is requested until initData has supplied a route.
        if (mPublishParams != null) {
            NetHTTPClient.getInstance().doRouteCalculate(this, true, "",
                     mPublishParams, new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            // Only a successful RouteCalculateRes fills the cache and distance and
                            // then re-renders with a fresh best search; other successful types are
                            // ignored and failures show the server's description.
                            if (response.isSuccess()) {
                                if (response instanceof HttpResponse.RouteCalculateRes) {
                                    HttpResponse.RouteCalculateRes result = (HttpResponse.RouteCalculateRes) response;
                                    carType = result.getCar();
                                    mPublishParams.setMeterCount(result.getMeterCount());
                                    showPriceCarLevel(true);
                                }
                            } else {
                                showToast(response.getRspDesc());
                            }
                        }
                    });
        }
    }

    /********************************************************* 搜索发单 ********************************************************/

    private void publish() {
        // Returns at once when isNetWorkAvailable() reports no network.
        if (!isNetWorkAvailable())
            return;
        // Prices never loaded, so there is no amount to publish.
        if (carType == null) {
            showToast("数据加载失败");
        } else {
            // The route sent carries the amount, car type and the single discount set by the last
            // showPriceWithCoupon call.
            NetHTTPClient.getInstance().doPassengerPublishRoute(this, true, "",
                    mPublishParams, new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                if (response instanceof PublishRouteRes) {
                                    // 1、清除首页的标点
                                    MainMapViewActivity.cacelAnim();
                                    // The matched driver count is passed on to the waiting screen.
                                    int carerCount = ((PublishRouteRes) response)
                                            .getMatchDriverCount();
                                    // 2、分享内容
                                    SharePanel.sharePanelContent = "有人在"
                                            + mPublishParams.getUIDepartTimeNear3Day()
                                            + "从"
                                            + mPublishParams.getDepartAddr()
                                            + "到" + mPublishParams.getDestAddr()
                                            + "吗?"
                                            + FrameHelp.getDouble(mPublishParams.getOrderAmount()/100.0)
                                            + "元求带!";

                                    User user = GlobalInfo.getInstance()
                                            .getUser();
                                    // Name, time and addresses are URL-encoded through endcode,
                                    // while the image URL, passenger count, amount and distance
                                    // are appended as they are, and gender is always "1".
                                    SharePanel.sharePanleUrlExts = "?name="
                                            + endcode(user.getName())
                                            + "&imgUrl="
                                            + user.getImgUsr()
                                            + "&gender="
                                            + "1"
                                            + "&startTime="
                                            + endcode(mPublishParams
                                                    .getUIDepartTime())
                                            + "&peopleNum="
                                            + mPublishParams.getPassengerCount()
                                            + "&startAddress="
                                            + endcode(mPublishParams
                                                    .getDepartAddr())
                                            + "&endAddress="
                                            + endcode(mPublishParams
                                                    .getDestAddr())
                                            + "&money="
                                            + mPublishParams.getUIOrderAmount()
                                            + endcode("元")
                                            + "&distance="
                                            + mPublishParams.getUIMeterCount();
                                    // 3、跳转
                                    Intent intent = new Intent(
                                            MainMapViewPublishActivity.this,
                                            PublishPathWaitActivity.class);
                                    intent.putExtra("carerCount", carerCount);

                                    startActivity(intent);
                                    // After 888 ms the panel closes through superFinish, which
                                    // skips remembering the route and the slide transition, and
                                    // the map markers are cleared again.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            superFinish();
                                            MainMapViewActivity.cacelAnim();
                                        }
                                    }, 888);
                                } else {
                                    // 解析错误
                                    showToast("解析失败");
                                }
                            } else {
                                showToast(response.getRspDesc());
                            }
                        }
                    });
        }
    }

    /**
     * 分享链接地址编码
     * 
     * @param source
     * @return
     */
    private String endcode(String source) {
        // Encodes as UTF-8 for the share URL; on any exception the trace is printed and the
        // initial value of temp is returned.
        String temp = "";
        try {
            temp = URLEncoder.encode(source, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public void finish() {
        // Saving the route here lets the next opening reuse the prices and the discount.
        lastPublishParams = mPublishParams;
        setResult(RESULT_OK);
        super.finish();
		// Removes the shadow colour, and the slide animation then replaces the default exit
		// transition.
		tvEmpty.setBackgroundColor(0);
		overridePendingTransition(R.anim.slide_in_top_slow,
				R.anim.slide_out_bottom_slow);
    }

    /**
     * Calls the base finish() directly, bypassing the override, so lastPublishParams is not
     * updated after a publish.
     */
    private void superFinish() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.finish();
    }
}
