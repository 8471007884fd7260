/*
 * Collects a passenger's carpool request (departure place, destination, departure time, passenger
 * count and car class) into one OrderRoute and sends it to the server. Picker screens are opened
 * with startActivityForResult, and onActivityResult writes what they return into publishParams
 * through setDepartData, setDestData and setDepartTime. Once both places are filled,
 * getMoneyByCarLevel asks the server for the distance and the price of each class, caches the
 * answer in distanceMoney, and showMoneyByCarLevel shows the chosen class's price. After each
 * change checkValue decides whether the next button is enabled, and publish sends the request and
 * opens the waiting screen.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.DistanceAndMoneyCar;
import com.galnemex.frame.beanRes.DistanceAndMoneyResultInfo;
import com.galnemex.frame.beanRes.PublishRouteRes;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.CarLevel;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.commom.activitys.ShowHasOpenedCity;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.lbs.LocationPointUtil;

import java.util.Calendar;

/**
 * 乘客  新增拼车路线
 */
public class PublishPathActivity extends BaseActivity {
	/**
	 * Accumulates every field sent to both the price calculation and the publish request; the
	 * TextViews only mirror its addresses, while coordinates live here alone.
	 */
	private OrderRoute publishParams = new OrderRoute();
	/**
	 * Current city location, used as the starting point for a place picker whose field is still
	 * empty; replaced when the user switches city.
	 */
	private DbGPSInfo info = new DbGPSInfo();
	
	// 距离和价格信息
	private DistanceAndMoneyResultInfo distanceMoney;
	/**
	 * Set by clear() when a place or city changes so the cached distanceMoney is not reused; reset
	 * to false after a successful calculation.
	 */
	private boolean isNeedReget = Boolean.FALSE;
	
	// 车型类别
	private CarLevel carLevel;
	
	// UI处理
	private TextView departTime, outingNum, tvMiles, tvTip, tvSinge, tvMoney;
	private TextView departPlace, destPlace;
	private Button btn_next;
	/**
	 * The check mark currently ticked, so showMoneyByCarLevel can untick it before ticking the
	 * newly chosen class.
	 */
	private ImageView lastClickImageView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_publish_one_route);
		initUI();
		initData();
		setTitle(getString(R.string.menu_bookCar));
	}

	@Override
	protected void initUI() {
		super.initUI();
		// Opens the list of opened cities; the chosen city comes back through onActivityResult as
		// RS_SWITCH_CITY.
		nextListener = (new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(PublishPathActivity.this, ShowHasOpenedCity.class);
				startActivityForResult(i, IntentResult.RS_SWITCH_CITY);
			}
		});
		initActionBar();
		
		departTime = (TextView) findViewById(R.id.tv_depart_time);
		outingNum = (TextView) findViewById(R.id.tv_seats);
		departPlace = (TextView) findViewById(R.id.tv_depart_place);
		destPlace = (TextView) findViewById(R.id.tv_dest_place);
		tvMiles = (TextView) findViewById(R.id.tv_price_miles);
		tvTip = (TextView) findViewById(R.id.tv_price_lable_tip);
		tvSinge = (TextView) findViewById(R.id.tv_price_lable_sigle);
		tvMoney = (TextView) findViewById(R.id.tv_price_money);
		btn_next = (Button) findViewById(R.id.btn_do_next);
		
		// One shared listener serves every tappable area and dispatches on the view id.
		setViewClickListener(
				viewListener, 
				R.id.linear_depart_time, R.id.btn_decrease, 
				R.id.btn_increase, R.id.linear_depart_place,  
				R.id.linear_dest_place, R.id.linear_suite_price_details, R.id.btn_do_next, 
				R.id.frame_cartype_1, R.id.frame_cartype_2, R.id.frame_cartype_3);
	}
	
	@Override
	protected void initData() {
		// The location passed in the intent wins; a missing one or a zero latitude or longitude
		// counts as no fix and falls back to the global GPS info.
		DbGPSInfo gpsInfo = (DbGPSInfo) getIntent().getSerializableExtra("cityGPSInfo");
		if (gpsInfo == null || gpsInfo.getLatitude() == 0 || gpsInfo.getLongitude() == 0) {
			gpsInfo = GlobalInfo.getInstance().getGpsInfo();
		}
		
		// Only a usable location fills the departure field and the title; otherwise departure
		// stays empty and no price is requested.
		if(gpsInfo != null && gpsInfo.getLatitude() != 0 && gpsInfo.getLongitude() != 0) {
			info.copyFrom(gpsInfo);
			
			setDepartData(gpsInfo);
			setNextTitle(info.getCity());
			
			publishParams.setLocationLon(gpsInfo.getLongitude());
			publishParams.setLocationLat(gpsInfo.getLatitude());
			publishParams.setCityName(gpsInfo.getCity());
		} else {
			showToast("未获取到位置信息");
		}
		
		// Economical is the default class; with no destination yet, getMoneyByCarLevel only ticks
		// its check mark and sends nothing.
		carLevel = CarLevel.eTypeEconomicalCar;
		
		getMoneyByCarLevel();
	}
	
	/**
	 * 设置点击事件
	 */
	private View.OnClickListener viewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i;
			
			switch (v.getId()) {
			case R.id.btn_do_next:		// 下一步
				publish();
				break;
			case R.id.linear_depart_time: // 设定出发时间
				i = new Intent(PublishPathActivity.this, TimePickerActivity.class);
				i.putExtra("OnlyHour", false);
				startActivityForResult(i, IntentResult.RS_DEPART_TIME);
				break;
			case R.id.btn_decrease: // 出行人数减
				// setOutNumData codes: 1 adds one, 0 removes one, -1 only repairs a count below 1.
				setOutNumData(0);
				break;
			case R.id.btn_increase: // 出行人数加
				setOutNumData(1);
				break;
			case R.id.linear_depart_place: // 出发地点
				i = new Intent(PublishPathActivity.this, PublishSeatchLocationActivity.class);
				i.putExtra("isDepartPlace", Boolean.TRUE);
				
				// An empty departure field starts the search at the current city location;
				// otherwise the picker reopens at the departure already chosen. The area code is
				// attached only when the city is found.
				DbGPSInfo gpsInfo = new DbGPSInfo();
				if (TextUtils.isEmpty(departPlace.getText().toString())) {
					gpsInfo.copyFrom(info);
				} else {
					gpsInfo.setCity(publishParams.getDepartCity());
					gpsInfo.setDistrict(publishParams.getDepartDistrict());
					gpsInfo.setAddr(publishParams.getDepartAddr());
					gpsInfo.setLatitude(publishParams.getDepartLat());
					gpsInfo.setLongitude(publishParams.getDepartLon());
				}
				Area departArea = Area.getAreaWithCity(gpsInfo.getCity());
				if (departArea != null)
					gpsInfo.setAdCode(departArea.getCode());
				
				i.putExtra("gpsInfo", gpsInfo);
				i.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
				i.putExtra("isFromPassenger", false);
				startActivityForResult(i, IntentResult.RS_DEPART_PLACE);
				break;
			case R.id.linear_dest_place: // 目的地
				i = new Intent(PublishPathActivity.this,	PublishSeatchLocationActivity.class);

				// Same seeding rule as for departure, using the destination fields.
				DbGPSInfo gpsInfo1 = new DbGPSInfo();
				if (TextUtils.isEmpty(destPlace.getText().toString())) {
					gpsInfo1.copyFrom(info);
				} else {
					gpsInfo1.setCity(publishParams.getDestCity());
					gpsInfo1.setDistrict(publishParams.getDestDistrict());
					gpsInfo1.setAddr(publishParams.getDestAddr());
					gpsInfo1.setLatitude(publishParams.getDestLat());
					gpsInfo1.setLongitude(publishParams.getDestLon());
				}
				Area destArea = Area.getAreaWithCity(gpsInfo1.getCity());
				if (destArea != null)
					gpsInfo1.setAdCode(destArea.getCode());
				
				i.putExtra("gpsInfo", gpsInfo1);
				i.putExtra("isFromPassenger", false);
				i.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
				startActivityForResult(i, IntentResult.RS_DEST_PLACE);
				break;
			// Every class is priced in the same response, so switching class usually just redraws
			// from the cache unless isNeedReget is set.
			case R.id.frame_cartype_1: // 经济型车
				carLevel = CarLevel.eTypeEconomicalCar;
				getMoneyByCarLevel();
				break;
			case R.id.frame_cartype_2: // 舒适型车
				carLevel = CarLevel.eTypeComfortCar;
				getMoneyByCarLevel();
				break;
			case R.id.frame_cartype_3: // 豪华型车
				carLevel = CarLevel.eTypeLuxuryCar;
				getMoneyByCarLevel();
				break;
			case R.id.linear_suite_price_details: { // 价格明细
					i = new Intent(PublishPathActivity.this, WebViewActivity.class);
					i.putExtra("url", "http://static.example/why.html");
					startActivity(i);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 选择出发时间
	 */
	private void setDepartTime(Calendar calendar, String departText) {
		departTime.setText(departText);
		// Stored as epoch milliseconds; publish compares it with the current time.
		publishParams.setDepartTime(calendar.getTimeInMillis());
		checkValue();
	}

	/**
	 * 更改出行人数
	 */
	private void setOutNumData(int index) {
		// The TextView text is the counter state and must parse as an integer. The count is
		// clamped to 1..4: 4 plus one stays 4, and 1 minus one stays 1.
		int count = Integer.valueOf(outingNum.getText().toString());

		switch (index) {
		case 1: {
			count += 1;
			if (count > 4)
				count = 4;
		}
			break;
		case 0: {
			if (count - 1 < 1)
				count = 1;
			else
				count -= 1;
		}
			break;
		case -1:
			if (count <= 0)
				count = 1;
			break;
		default:
			break;
		}

		publishParams.setPassengerCount(count);
		outingNum.setText(new StringBuilder(String.valueOf(count)).toString());
		// The price is redrawn only when one is already known; whether a request is sent then
		// depends on isNeedReget.
		if (distanceMoney != null) {
			getMoneyByCarLevel();
		}
	}

	/**
	 * 目的地
	 */
	private void setDestData(DbGPSInfo g) {
		try {
			// Any exception while converting or reading the location leaves the previous
			// destination values in place, but checkValue still runs.
			g = LocationPointUtil.resetGdGPS(g);
			
			publishParams.setDestLon(g.getLongitude());
			publishParams.setDestLat(g.getLatitude());
			publishParams.setDestCity(g.getCity());
			publishParams.setDestDistrict(g.getDistrict());
			publishParams.setDestAddr(g.getAddr());
			destPlace.setText(g.getAddr());
		} catch (Exception e) {
			// 忽略定位解析异常
		}

		checkValue();
	}
	
	/**
	 * 出发地点
	 */
	private void setDepartData(DbGPSInfo g) {
		try {
			g = LocationPointUtil.resetGdGPS(g);
			// Departure also sets the request's city name, so picking a departure in another city
			// moves the request there.
			publishParams.setCityName(g.getCity());
			
			publishParams.setDepartLon(g.getLongitude());
			publishParams.setDepartLat(g.getLatitude());
			publishParams.setDepartCity(g.getCity());
			publishParams.setDepartDistrict(g.getDistrict());
			publishParams.setDepartAddr(g.getAddr());
			departPlace.setText(g.getAddr());
		} catch (Exception e) {
			// 忽略定位解析异常
		}

		checkValue();
	}
	
	/**
	 * @return 发布拼车 数据校验
	 */
	private boolean isCheckRight() {
		// Besides answering, this has a side effect: when both places are filled but no price
		// exists yet, it starts a calculation, whose success calls checkValue again through
		// showMoneyByCarLevel. Time and passenger count are checked only once a price is known.
		boolean isRight = Boolean.FALSE;

		if(!TextUtils.isEmpty(destPlace.getText()) && !TextUtils.isEmpty(departPlace.getText())) {
			if (distanceMoney != null) {
				if (!TextUtils.isEmpty(departTime.getText()) && (!TextUtils.isEmpty(outingNum.getText())))
					isRight = Boolean.TRUE;
			} else {
				getMoneyByCarLevel();
			}
		}
		
		return isRight;
	}

	/**
	 * 有效性检查
	 */
	private void checkValue() {
		// isCanDoNext also gates publish, not just the button's look.
		if (isCheckRight()) {
			isCanDoNext = true;
			setButtonCanUse(btn_next, ButtonType.eTypeRangle);
		} else {
			isCanDoNext = false;
			setButtonCanNotUse(btn_next);
		}
	}

	private void clear() {
		// Marks the cache stale and returns the price panel to its placeholder look, so the next
		// getMoneyByCarLevel with both places filled fetches again.
		isNeedReget = true;
		tvTip.setVisibility(View.GONE);
		tvSinge.setTextSize(60);
		tvSinge.setTextColor(Color.GRAY);
		tvMoney.setVisibility(View.GONE);
		tvMiles.setText("费用评估");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IntentResult.RS_DEPART_TIME: {
				Bundle bd = data.getExtras();
				Calendar cal = (Calendar) bd.getSerializable("departTime");
				String departText = data.getStringExtra("departText");
				setDepartTime(cal, departText);
				if (distanceMoney != null) {
					getMoneyByCarLevel();
				}
			}
				break;
			case IntentResult.RS_DEPART_PLACE: {
				// The stale price is cleared before the new place is stored, so the old figure
				// never shows beside the new address.
				clear();

				DbGPSInfo g = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
				setDepartData(g);
				if (distanceMoney != null) {
					getMoneyByCarLevel();
				}
			}
				break;
			case IntentResult.RS_DEST_PLACE: {
				clear();

				DbGPSInfo g = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
				setDestData(g);
				if (distanceMoney != null) {
					getMoneyByCarLevel();
				}
			}
				break;
			case IntentResult.RS_SWITCH_CITY: {
				clear();
				
				// 切换城市
				DbGPSInfo g = (DbGPSInfo) data.getSerializableExtra("cityGPSInfo");
				DbGPSInfo currentGpsInfo = GlobalInfo.getInstance().getGpsInfo();
				info.copyFrom(g);
				// If the chosen city is the device's current city, departure resets to the current
				// location and only the destination text is emptied; otherwise both places are
				// cleared with an empty DbGPSInfo. The global map location then follows the chosen
				// city.
				if (currentGpsInfo.getCity() != null && currentGpsInfo.getCity().equalsIgnoreCase(g.getCity())) {
					setDepartData(currentGpsInfo);
					destPlace.setText("");
				} else {
					DbGPSInfo gpsInfo = new DbGPSInfo();
					gpsInfo.clearData();
					setDepartData(gpsInfo);
					setDestData(gpsInfo);
				}
				setNextTitle(g.getCity());
				GlobalInfo.getInstance().setMapGpsInfo(g);
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取预估价格
	 */
	private void getMoneyByCarLevel() {
		// Without both places only the class tick is updated and no price is shown.
		if (TextUtils.isEmpty(departPlace.getText().toString()) || TextUtils.isEmpty(destPlace.getText().toString())) {
			showMoneyByCarLevel(null, carLevel);
		} else {
			publishParams.setCarType(carLevel.getValue());
			// The cache is used when a price exists and no place changed since; otherwise a
			// request runs with a progress message.
			if (distanceMoney != null && !isNeedReget) {
				showMoneyByCarLevel(distanceMoney, carLevel);
			} else {
				NetHTTPClient.getInstance().doRouteCalculate(PublishPathActivity.this, Boolean.TRUE, "正在计算里程和价格...", 
						publishParams,new INetCallBack() {

					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							if (response instanceof HttpResponse.RouteCalculateRes) {
								// The response holds the distance and every class's price;
								// afterwards the view scrolls to the next button so price and
								// button are visible together.
								if (distanceMoney == null) {
									distanceMoney = new DistanceAndMoneyResultInfo();
								}
								isNeedReget = false;
								distanceMoney.setCar(((HttpResponse.RouteCalculateRes) response).getCar());
								distanceMoney.setMeterCount(((HttpResponse.RouteCalculateRes) response).getMeterCount());
								showMoneyByCarLevel(distanceMoney, carLevel);
								
								findViewById(R.id.srollView).scrollTo(0, btn_next.getTop());
							}
						} else {
							showToast(response.getRspDesc());
						}
					}
				});
			}
		}
	}

	/**
	 * 评估费用展示
	 */
	private void showMoneyByCarLevel(DistanceAndMoneyResultInfo info, CarLevel carLevel) {
		// Unticks the previous class before ticking the current one, keeping a single tick.
		if (lastClickImageView != null)
			lastClickImageView.setImageResource(R.drawable.i_ico_checked_no);

		ImageView ivChecked = null;
		switch (carLevel) {
		case eTypeEconomicalCar:
			ivChecked = (ImageView) findViewById(R.id.radio_cartype_1);
			break;
		case eTypeComfortCar:
			ivChecked = (ImageView) findViewById(R.id.radio_cartype_2);
			break;
		case eTypeLuxuryCar:
			ivChecked = (ImageView) findViewById(R.id.radio_cartype_3);
			break;
		default:
			break;
		}
		ivChecked.setImageResource(R.drawable.i_ico_checked_yes);
		lastClickImageView = ivChecked; 

		if (info != null) {
			tvMiles.setTextSize(13);
			tvTip.setVisibility(View.VISIBLE);
			tvSinge.setTextSize(27);
			tvSinge.setTextColor(Color.RED);
			tvMoney.setVisibility(View.VISIBLE);
			
			// Takes the entry whose level matches the chosen class; if none matches, the order
			// amount and price text keep their earlier values.
			for (DistanceAndMoneyCar car : distanceMoney.getCar()) {
				if (car.getCarLevel() == carLevel.getValue()) {
					publishParams.setOrderAmount(car.getOrderAmount());
					tvMoney.setText(String.valueOf(car.getUIAmount2()));
					break;
				}
			}

			// Distance and car type are copied into publishParams, where publish checks the
			// distance.
			tvMiles.setText(getResources().getString(R.string.book_car_price_miles, distanceMoney.getUIMeterCount()));
			publishParams.setMeterCount(distanceMoney.getMeterCount());
			publishParams.setCarType(carLevel.getValue());
			checkValue();
		}
	}

	/**
	 * 发布行程，通讯
	 */
	private void publish() {
		// Checks run in order: a zero distance is refused, then the departure must be at least 30
		// minutes ahead (1000*60*30 = 1,800,000 ms); a departure 20 minutes away gives 1,200,000
		// and is refused.
		if (publishParams.getMeterCount().longValue() == 0) {
			showToast("亲，这么近的距离还要拼车闹哪样？");
		} else if (publishParams.getDepartTime() - Calendar.getInstance().getTimeInMillis() < 1000 * 60 * 30) {
			showToast("可预约30分钟后的用车");
		} else {
			if(isNetWorkAvailable() && isCanDoNext) {
				// Clamps the passenger count to at least 1 before sending.
				setOutNumData(-1);				// 出行人数不能为0
				
				NetHTTPClient.getInstance().doPassengerPublishRoute(PublishPathActivity.this, Boolean.TRUE, "", 
						publishParams,new INetCallBack() {

					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							if (response instanceof PublishRouteRes) {
								// On success the matched driver count goes to the waiting screen,
								// and this screen finishes so Back does not return to the filled
								// form.
								int carerCount = ((PublishRouteRes) response).getMatchDriverCount();
								
								Intent i = new Intent(PublishPathActivity.this, PublishPathWaitActivity.class);
								i.putExtra("carerCount", carerCount);
								startActivity(i);
								PublishPathActivity.this.finish();
							} else {
								showToast("解析失败");
							}
						} else {
							showToast(response.getRspDesc());
						}
					}
				});
			}
		}
	}
}
