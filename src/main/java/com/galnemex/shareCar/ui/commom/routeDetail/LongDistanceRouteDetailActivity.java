/*
 * Shows one long-distance route: it loads the route from the server using the id in the launching
 * intent, fills the views, draws the path on a map fragment, and sets up the quote button and the
 * action bar's edit or collect button. onCreate runs initUI, attaches or restores the map
 * fragment, then calls initData, whose request callback calls setValue to render. The shared route
 * field is what every renderer and click handler reads. A local broadcast can swap in a new route,
 * which is then redrawn on the next onResume. isFollow holds the collect state that collectRoute
 * toggles.
 */
package com.galnemex.shareCar.ui.commom.routeDetail;

import android.annotation.TargetApi;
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
import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.User;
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

public class LongDistanceRouteDetailActivity extends BaseActivity {
	private MapRouteFragment mapFragment;

	private TextView destCity, destAddr, departTime, seats, personAge, remark,
			nickname, departCity, departAddr;
	private FrameLayout personGender;
	private Button sendQuote;
	private ImageView avatar, idcardAuth, background;
	/**
	 * Starts non-null, so the listeners and setValue never dereference null before the load
	 * finishes; this same instance is passed to the detail request that setValue later renders.
	 */
	private LongDistanceRoute route=new LongDistanceRoute();
	/**
	 * Set by the receiver and cleared in onResume, so a route pushed while the screen is in the
	 * background is drawn once it is visible again.
	 */
	private boolean bRefresh = false;
	private long id;

	/**
	 * Decides whether collectRoute adds or removes the collection; modifyNext sets it from
	 * route.isFollowed and a successful request flips it.
	 */
	private boolean isFollow = false;// 收藏按钮切换依据

	/**
	 * Replaces route with the serialized "route" extra but does not render; a null intent or a
	 * missing extra is ignored and keeps the current route.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.i("");
			if (intent != null) {
				LongDistanceRoute tmp = (LongDistanceRoute) intent
						.getSerializableExtra("route");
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
		setContentView(R.layout.activity_longdistance_route_detail);
		Lotuseed.onEvent(AppLotuseed.lotuseed[84],
				AppLotuseed.lotuseed[84], true);
		initUI();
		// On first creation a new fragment is added under its class-name tag; after recreation the
		// fragment manager has already restored it, so it is looked up by the same tag to avoid
		// adding a duplicate.
		if (savedInstanceState == null) {
			mapFragment = new MapRouteFragment();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.map_panel, mapFragment,
					MapRouteFragment.class.getName());
			fragmentTransaction.commit();

		} else {
			mapFragment = (MapRouteFragment) getSupportFragmentManager()
					.findFragmentByTag(MapRouteFragment.class.getName());
		}
		// Must come after mapFragment is assigned, because the request's success path calls
		// setValue, which uses mapFragment.
		initData();

		// register receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter("com.galnemex.shareCar.route"));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (bRefresh) {
			// Cleared before rendering so one broadcast causes exactly one redraw.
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

		initActionBar();
		setTitle(R.string.longdistance_detail);

		avatar = (ImageView) findViewById(R.id.avatar);
		nickname = (TextView) findViewById(R.id.tv_nickname);
		personGender = (FrameLayout) findViewById(R.id.fl_person_gender);
		personAge = (TextView) findViewById(R.id.tv_person_age);
		idcardAuth = (ImageView) findViewById(R.id.image_idcard_auth);
		departCity = (TextView) findViewById(R.id.tv_depart_city);
		departAddr = (TextView) findViewById(R.id.tv_depart_addr);

		destCity = (TextView) findViewById(R.id.tv_dest_city);
		destAddr = (TextView) findViewById(R.id.tv_dest_addr);
		departTime = (TextView) findViewById(R.id.tv_depart_time);
		seats = (TextView) findViewById(R.id.tv_seats);
		remark = (TextView) findViewById(R.id.tv_remark);
		sendQuote = (Button) findViewById(R.id.btn_send_quote);
		background = (ImageView) findViewById(R.id.background);

	}

	@Override
	protected void initData() {
		super.initData();

		// Falls back to 0 when the extra is missing, and that value is still sent to the server.
		id = getIntent().getLongExtra("id", 0);

		avatar.setOnClickListener(listener);
		findViewById(R.id.fl_map).setOnClickListener(listener);

		// With the network off no request is made, and the views keep their layout defaults.
		if (!Utility.isNetWorkOffAndNotify()) {
			NetHTTPClient.getInstance().getLongRouteDetail(this,
					true,
					getResources().getString(R.string.loading),
					id,
					route,
					new INetCallBack() {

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
	 * Checked in order: opened from a quote hides the button; logged out shows a disabled look.
	 * Logged in, not the user's own route and a car owner leads to the auth checks. In every other
	 * case the button is left untouched. Only the normal-status branch attaches the click listener
	 * and the non-normal branch removes it. The other branches do not touch the listener.
	 */
	private void showButton() {
		if (getIntent().getBooleanExtra("isFromQuote", false)) {
			sendQuote.setVisibility(View.GONE);
		} else if (!GlobalInfo.getInstance().isLogin()) {
			sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
			sendQuote.setText("车主登录后即可报价");

		} else if (!route.isSelfRoute()
				&& GlobalInfo.getInstance().getUser().isCarOwner()) {
			if (!GlobalInfo.getInstance().getUser().isSubmitAuthInfo()) {
				sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
				sendQuote.setText("提交并通过车主验证即可报价");

			} else {
				// The status text is picked by the status value as an index, e.g. a value of 2
				// reads status[2], so the array needs one entry for every RouteStatus value.
				String[] status = getResources().getStringArray(
						R.array.RouteStatus);
				if (GlobalInfo.getInstance().getUser().isAuthedCarOwner()) {
					if (RouteStatus.eRouteNormal == route.getRouteStatus()) {
						sendQuote.setBackgroundResource(R.drawable.btn_bid_price);
						sendQuote
								.setText(status[route.getRouteStatus().getValue()]);
						sendQuote.setTextSize(20.0f);
						sendQuote.setOnClickListener(listener);

					} else {
						sendQuote
								.setText(status[route.getRouteStatus().getValue()]);
						sendQuote
								.setBackgroundResource(R.drawable.btn_un_bid_price);
						sendQuote.setOnClickListener(null);
					}
				} else {
					sendQuote.setBackgroundResource(R.drawable.btn_un_bid_price);
					sendQuote
							.setText("验证通过后即可报价");
				}
			}
		}
	}

	/**
	 * 设置控件值
	 */
	private void setValue() {
		showButton();
		modifyNext();

		// The fragment commit is asynchronous, so the response can arrive before the fragment is
		// attached; the route is then not drawn until a later setValue.
		if (mapFragment.isAdded()) {
			mapFragment.buildRoute(route);
		}

		if (route.getIdcardAuthentication() == AuthStatus.eStatusAuthed) {
			idcardAuth.setImageResource(R.drawable.ic_idcard_auth_p);
		} else {
			idcardAuth.setVisibility(View.GONE);
		}
		departCity.setText(route.getDepartCity());
		// District and address are joined with no separator.
		departAddr.setText(route.getDepartDistrict() + route.getDepartAddrs());
		destCity.setText(route.getDestCity());
		destAddr.setText(route.getDestDistrict() + route.getDestAddrs());

		departTime.setText(route.getUIDepartTime() + " 左右");

		ImageLoader imageLoader = ImageLoader.getInstance();

		imageLoader.displayImage(route.getThumbAvatarURL(), avatar,
				Utility.getDetailAvatar(route.isMale()));
		imageLoader.displayImage(route.getOrignalBackgroundURL(), background,
				Utility.getDisplayFullBackgroundOption());
		// A zero or negative age leaves the age view with its previous text.
		if (route.getAge() > 0) {
			personAge.setText(String.valueOf(route.getAge()));
		}

		if (route.isMale()) {
			personGender.setBackgroundResource(R.drawable.man);
		} else {
			personGender.setBackgroundResource(R.drawable.woman);
		}

		nickname.setText(route.getNickName());
		// Produces, for example, "3位" when three seats are wanted.
		seats.setText(new StringBuilder().append(route.getWantedCount()).append(
				"位").toString());
		/**
		 * 有无备注
		 */
		if(!TextUtils.isEmpty(route.getRemarks())){
			remark.setText(route.getRemarks());
			findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ll_remark).setVisibility(View.GONE);
		}

		// Mileage is only computed when missing, and the search result is stored on route, not
		// shown in any view here.
		if (route.getMileage() <= 0) {
			getRouteMileage();
		}
	}

	// 计算长途路线里程
	private void getRouteMileage() {

		// Degrees are scaled to integer micro-degrees, e.g. 31.234567 becomes 31234567; the int
		// cast truncates toward zero.
		LatLonPoint start = LocationPointUtil
				.getLocation(new GeoPoint((int) (route.getDepartLat() * 1E6),
						(int) (route.getDepartLon() * 1E6)));

		LatLonPoint end = LocationPointUtil
				.getLocation(new GeoPoint((int) (route.getDestLat() * 1E6),
						(int) (route.getDestLon() * 1E6)));

		RouteSearchManager.getInstance().searchDriveRoute(
				start,
				end,
				new RouteSearchManagerListener() {
					@Override
					public void onDriveRouteSearched(
							DriveRouteResult driveRouteResult, int code) {
						// A non-zero code, a null result or an empty path list leaves mileage
						// unchanged, so the next setValue searches again.
						if (code == 0 && driveRouteResult != null) {
							if (driveRouteResult.getPaths() != null
									&& driveRouteResult.getPaths().size() > 0) {
								DrivePath drivePath = driveRouteResult
										.getPaths().get(0);
								// 获取路径里的距离
								route.setMileage(new Float(drivePath
										.getDistance()).longValue());
							}
						}
					}
				});
	}

	// 设置标题栏右侧按钮（编辑或收藏）
	private void modifyNext() {
		// When logged out, or when neither branch matches, nextListener and the title keep their
		// earlier values; initActionBar re-applies whatever is current.
		if (GlobalInfo.getInstance().isLogin()) {

			User user = GlobalInfo.getInstance().getUser();
			// Edit is offered only on the user's own route, when the user is not a car owner and
			// the route allows editing.
			if (route.isSelfRoute() && !user.isCarOwner()
					&& route.isShowEditor()) {
				nextListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Lotuseed.onEvent(AppLotuseed.lotuseed[88],
								AppLotuseed.lotuseed[88], true);
						next();
					}
				};
				setNextTitle(R.string.edit);
			} else if (!route.isSelfRoute()
					&& route.getRouteStatus() == RouteStatus.eRouteNormal) {
				nextListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						collectRoute(route.getId());
					}
				};
				// The analytics event fires on every render and depends on whether the route is
				// already followed.
				if (!route.isFollowed()) {
					Lotuseed.onEvent(AppLotuseed.lotuseed[86],
							AppLotuseed.lotuseed[86], true);
					setNextTitle(R.string.collect);
					isFollow = false;
				} else {
					Lotuseed.onEvent(AppLotuseed.lotuseed[87],
							AppLotuseed.lotuseed[87], true);
					setNextTitle(R.string.un_collect);
					isFollow = true;
				}
			}

			// 更新Next
			initActionBar();
		}
	}

	private void next() {
		// Opens the publish screen with the whole route for editing and marks it as not a work
		// route.
		Intent intent = new Intent(this, RoutePublishActivity.class);
		intent.putExtra("route", route);
		intent.putExtra("isWokeRoute", false);
		startActivity(intent);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		
		@TargetApi(11)
		@Override 
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.avatar:
				Intent intent=new Intent();
				// A system-sourced route opens the photo screen with the full route; any other
				// route opens the passenger's profile by user id.
				if(route.isDataSourceFromSystem()){
					intent.setClass(LongDistanceRouteDetailActivity.this , PhotoActivity.class);
					intent.putExtra("route", route);
				}else{
					intent.setClass(LongDistanceRouteDetailActivity.this , UserPassengerDetailActivity.class);
					intent.putExtra("id", route.getUserId());
				}
				startActivity(intent);
				break;
			case R.id.fl_map:// 进入地图详情
				Intent intent1 = new Intent(LongDistanceRouteDetailActivity.this,
						MapDetailActivity.class);
				intent1.putExtra("route", route);
				startActivity(intent1);
				break;
			// Only reachable when showButton attached this listener, which happens for an
			// authenticated car owner on a route in normal status.
			case R.id.btn_send_quote:// 报价
				Lotuseed.onEvent(AppLotuseed.lotuseed[85],
						AppLotuseed.lotuseed[85], true);

				Intent intent2 = new Intent(LongDistanceRouteDetailActivity.this,
						QuoteActivity.class);
				intent2.putExtra("isWokeRoute", false);
				intent2.putExtra("route", route);
				startActivity(intent2);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * The parameter is the route id and shadows the id field. isFollow picks add or delete. On
	 * success the title and flag flip together; on failure both stay as they were and the server's
	 * error text is shown.
	 */
	private void collectRoute(long id) {

		if (!Utility.isNetWorkOffAndNotify()) {

			if (!isFollow) {

				NetHTTPClient.getInstance().doCollectRoute(this,
						true,
						getResources().getString(R.string.loading),
						id,
						new INetCallBack() {

							@Override
							public void onFinish(ResponseData response) {
								if (response.isSuccess()) {

									setNextTitle(R.string.un_collect);
									showToast(R.string.tip_follow_route_suc);
									isFollow = true;
								} else {
									showToast(response.getErrorText());
								}
							}
						});

			} else {
				NetHTTPClient.getInstance().delCollectRoute(this,
						true,
						getResources().getString(R.string.loading),
						id,
						new INetCallBack() {

							@Override
							public void onFinish(ResponseData response) {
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
		}
	}

}
