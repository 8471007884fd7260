/*
 * Loads one order by the "id" intent extra and shows a detail screen whose sections depend on
 * whether the signed-in user is a car owner. initUI binds the views and sets a share action that
 * passes the order object to ShareActivity. initData reads the id, starts getOrderDetail, wires
 * the click handler and records the role. The request writes into the final order field, and
 * setValue renders it on success and reveals the content sections. Clicks open route, passenger or
 * owner screens using fields of that same order, or open BargainActivity with the intent id.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.OrderInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.ShareActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.owner.UserCarOwnerDetailActivity;
import com.galnemex.shareCar.ui.passenger.UserPassengerDetailActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * The order id from the intent; it is 0 when the extra is missing, and then nothing is loaded.
	 */
	private long id;
	/**
	 * Final, so the share action, the click handler and the request callback all use the one
	 * instance that getOrderDetail fills. Before a load succeeds, they see an unfilled OrderInfo.
	 */
	private final OrderInfo order = new OrderInfo();

	private TextView orderNumber;
	private TextView orderTime;

	private ImageView ownerAvatar;
	private TextView ownerBriefName;
	private TextView drivingAge;
	private TextView carAge;
	private TextView carModelColor;

	private TextView departAddr;
	private TextView destAddr;
	private TextView kilometer;

	private ImageView passengerAvatar;
	private TextView passengerBriefName;
	private FrameLayout personGender;

	/**
	 * Chooses which half of the layout setValue fills; it is assigned at the end of initData,
	 * after the request has been started.
	 */
	private boolean isCarOwner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initUI();
		initData();
	}

	protected void initUI() {
		super.initUI();
		// The share action sends the order object as it stands. If tapped before loading finishes,
		// the order has not yet been filled.
		nextListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderDetailActivity.this,
						ShareActivity.class);
				intent.putExtra("order", order);
				startActivity(intent);
			}
		};
		initActionBar();
		setTitle(R.string.title_detail);
		setNextTitle("分享");

		orderNumber = (TextView) findViewById(R.id.tv_order_number);
		orderTime = (TextView) findViewById(R.id.tv_order_time);

		passengerAvatar = (ImageView) findViewById(R.id.passenger_avatar);
		passengerBriefName = (TextView) findViewById(R.id.tv_passenger_brief_name);
		personGender = (FrameLayout) findViewById(R.id.fl_person_gender);

		ownerAvatar = (ImageView) findViewById(R.id.owner_avatar);
		ownerBriefName = (TextView) findViewById(R.id.tv_owner_brief_name);
		drivingAge = (TextView) findViewById(R.id.tv_driving_age);
		carAge = (TextView) findViewById(R.id.tv_car_age);
		carModelColor = (TextView) findViewById(R.id.tv_car_model_color);

		departAddr = (TextView) findViewById(R.id.tv_depart_addr);
		destAddr = (TextView) findViewById(R.id.tv_dest_addr);
		kilometer = (TextView) findViewById(R.id.tv_route_km);
	}

	protected void initData() {
		super.initData();
		id = getIntent().getLongExtra("id", 0);
		// A zero or missing id sends no request, so setValue never runs and the content sections
		// are never made visible by this class.
		if (id > 0) {
			loadData(id);
		}

		// All six views share one handler, which branches on the view id.
		findViewById(R.id.btn_dail).setOnClickListener(listener);
		findViewById(R.id.ll_route_info).setOnClickListener(listener);
		findViewById(R.id.ll_passenger_info).setOnClickListener(listener);
		findViewById(R.id.ll_owner_info).setOnClickListener(listener);
		findViewById(R.id.iv_dail).setOnClickListener(listener);
		findViewById(R.id.ll_dail).setOnClickListener(listener);
		isCarOwner = GlobalInfo.getInstance().isCarOwner();
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_route_info:
				Intent intent = new Intent();
				// The route type chooses between the work-route and long-distance detail screens;
				// both receive the order's path id.
				if (order.isWorkRoute()) {
					intent.setClass(OrderDetailActivity.this,
							WorkRouteDetailActivity.class);

				} else {
					intent.setClass(OrderDetailActivity.this,
							LongDistanceRouteDetailActivity.class);
				}
				intent.putExtra("id", order.getPathId());
				startActivity(intent);
				break;

			case R.id.ll_passenger_info:
				Intent passengerIntent = new Intent(OrderDetailActivity.this,
						UserPassengerDetailActivity.class);
				// The passenger screen gets getReponseId, while the owner screen below gets
				// getInitId.
				passengerIntent.putExtra("id",
						order.getReponseId());
				startActivity(passengerIntent);
				break;
			case R.id.ll_owner_info:
				Intent CarOwnerIntent = new Intent(OrderDetailActivity.this,
						UserCarOwnerDetailActivity.class);
				CarOwnerIntent.putExtra("id",
						order.getInitId());
				startActivity(CarOwnerIntent);
				break;
			// These three dial views share one branch.
			case R.id.ll_dail:// 底部栏
			case R.id.iv_dail: // 掏出手机
			case R.id.btn_dail:
				// Records a Lotuseed event using entry 143 of AppLotuseed.lotuseed for car owners
				// and entry 146 otherwise.
				if(isCarOwner){
					Lotuseed.onEvent(AppLotuseed.lotuseed[143],AppLotuseed.lotuseed[143],true);
				}else{
					Lotuseed.onEvent(AppLotuseed.lotuseed[146],AppLotuseed.lotuseed[146],true);
				}
				
				Intent callIntent = new Intent(OrderDetailActivity.this,
						BargainActivity.class);
				// Passes the id read from the intent, not a field of the loaded order, so this
				// works even before the detail load finishes.
				callIntent.putExtra("id", id);
				startActivity(callIntent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Does nothing when the network helper reports being offline. Otherwise getOrderDetail fills
	 * order in place, and the callback renders it or shows the error text.
	 */
	public void loadData(long id) {
		if (!Utility.isNetWorkOffAndNotify()) {
			NetHTTPClient.getInstance().getOrderDetail(this, true,
					getResources().getString(R.string.onloading), id, order,
					new INetCallBack() {

						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								setValue(order);
							} else {
								showToast(response.getErrorText());
							}
						}
					});
		}
	}

	@SuppressWarnings("deprecation")
	private void setValue(OrderInfo info) {
		orderNumber.setText(info.getOrderSn());
		orderTime.setText(info.getUIOrderCreatedTime());

		// These sections are revealed only after a successful load.
		findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_dail).setVisibility(View.VISIBLE);

		// A car owner sees the passenger's profile and price section. Any other user sees the
		// owner's profile and car details instead.
		if (isCarOwner) {
			findViewById(R.id.ll_owner_info).setVisibility(View.GONE);
			findViewById(R.id.ll_owner_price_info).setVisibility(View.GONE);
			findViewById(R.id.ll_passenger_price_info).setVisibility(
					View.VISIBLE);
			findViewById(R.id.ll_passenger_info).setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(
					info.getThumbPassengerAvatarURL(), passengerAvatar,
					Utility.getDetailAvatar(info.isPassengerMale()));
			passengerBriefName.setText(info.getPassengerNick());

			// The gender badge background follows the same isPassengerMale flag that chose the
			// default avatar.
			if (info.isPassengerMale()) {
				personGender.setBackgroundResource(R.drawable.man);
			} else {
				personGender.setBackgroundResource(R.drawable.woman);
			}

			TextView price = (TextView) findViewById(R.id.tv_final_price);
			price.setText(String.valueOf(info.getUIPrice()));
			TextView seats = (TextView) findViewById(R.id.tv_passenger_seat_count);
			seats.setText(String.valueOf(info.getSeatCount()));

			TextView departTime = (TextView) findViewById(R.id.tv_passenger_depart_time);
			// The depart time is shown with a fixed suffix appended.
			departTime.setText(info.getUIDepartTime() + "左右");

			TextView pickAddrs = (TextView) findViewById(R.id.tv_pickup_addrs);
			pickAddrs.setText(info.getDepartAddrs());

			// init person age
			TextView personAge = (TextView) findViewById(R.id.tv_person_age);
			int age = info.getPassengerAge();
			// An age of zero or less leaves the field blank rather than showing a number.
			if (age > 0) {
				personAge.setText(String.valueOf(age));
			} else {
				personAge.setText("");
			}
		} else {
			findViewById(R.id.ll_passenger_info).setVisibility(View.GONE);
			findViewById(R.id.ll_passenger_price_info).setVisibility(View.GONE);
			findViewById(R.id.ll_owner_info).setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(
					info.getThumbOwnerAvatarURL(), ownerAvatar,
					Utility.getDetailAvatar(info.isOwnerMale()));
			ownerBriefName.setText(info.getOwnerBriefName());
			// Positive years show the number with the "年" suffix, so 3 becomes "3年". A negative
			// value shows the auth_suc string, and zero shows tip_no_one_year.
			int age = info.getOwnerDriverYear();
			if (age > 0) {
				drivingAge.setText(age + "年");
			} else if (age < 0) {
				drivingAge.setText(R.string.auth_suc);
			} else {
				drivingAge.setText(R.string.tip_no_one_year);
			}
			// Uses the same three-way rule as driving years, applied to the car's years.
			if (info.getOwnerCarYear() > 0) {
				carAge.setText(info.getOwnerCarYear() + "年");
			} else if (info.getOwnerCarYear() < 0) {
				carAge.setText(R.string.auth_suc);
			} else {
				carAge.setText(R.string.tip_no_one_year);
			}
			// Joins the car model and color with "/".
			carModelColor.setText(info.getMyUICarModel() + "/"
					+ info.getMyCarColor());

			TextView price = (TextView) findViewById(R.id.tv_owner_final_price);
			price.setText(String.valueOf(info.getUIPrice()));

			TextView carplate = (TextView) findViewById(R.id.tv_car_plate);
			carplate.setText(info.getCarPlate());

			TextView time = (TextView) findViewById(R.id.tv_owner_depart_time);
			time.setText(info.getUIDepartTime() + "左右");

			TextView seats = (TextView) findViewById(R.id.tv_owner_seats_count);
			seats.setText(String.valueOf(info.getSeatCount()));

		}

		// The addresses are filled for both roles.
		departAddr.setText(info.getDepartAddrs());
		destAddr.setText(info.getDestAddrs());

		// Example: a distance of 12 is shown as "约12公里".
		kilometer.setText("约" + info.getKiloMeter() + "公里");

	}
}
