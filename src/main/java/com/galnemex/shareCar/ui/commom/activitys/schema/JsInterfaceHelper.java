/*
 * Turns a JSON message string into a local notification whose tap opens a matching screen.
 * parseMesssage first uses isCanNotify to check that the message is meant for the signed-in user,
 * or for nobody in particular. It then reads title, msg and the "go" code, lets parseIntent build
 * the target intent, and passes them to MyNotification. Every field is read through parseJson,
 * which returns an empty string when the key is missing or the JSON is bad.
 */
package com.galnemex.shareCar.ui.commom.activitys.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.beanType.MainStartType;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.ui.commom.login.LoginFromOldDriver;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.commom.route.AddDriverCommonRoutes;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.main.SplashActivity;
import com.galnemex.shareCar.ui.owner.main.MainDriverGrabFragmentManager;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDriver;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDrivring;
import com.galnemex.shareCar.ui.owner.steup.TobeOwerNormalFirst;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewPublishActivity;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.profile.PassagerAuthor;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.widget.MyNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterfaceHelper {

	/**
	 * 是否能接受当前的通知
	 */
	public static boolean isCanNotify(String usrId) {
		// An empty usrId counts as a broadcast and returns true. Otherwise the app needs a
		// logged-in user whose id as text equals usrId, so "42" matches only user id 42.
		if (!TextUtils.isEmpty(usrId)) {
			if (!GlobalInfo.getInstance().isLogin()) {
				return false;
			}
			User user = GlobalInfo.getInstance().getUser();
			if (user == null) {
				return false;
			}
			Long id = user.getUserId();
			if (id == null) {
				return false;
			} else if (!id.toString().equals(usrId)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 解析消息
	 */
	public static void parseMesssage(Context context, String params) {
		if (null == context || TextUtils.isEmpty(params)) {
			return;
		}
		String usrId = parseJson("usrId", params);
		if (isCanNotify(usrId)) {

			String title = parseJson("title", params);
			String msg = parseJson("msg", params);
			// A missing or non-numeric "go" makes Integer.valueOf throw NumberFormatException,
			// which this method does not catch.
			int go = Integer.valueOf(parseJson("go", params));
			Intent intent = parseIntent(context, go, params);

			MyNotification.makeNotifyCation(context, msg, title, msg, intent);
		}
	}

	public static Intent parseIntent(Context context, int type, String params) {
		// Unknown type codes, and branches that do not reassign, end up on the main screen.
		Intent intent = new Intent(context, MainSlideContent.class);
		switch (type) {
			case JsInterfaceType.GO_SPLASH:
				intent = new Intent(context, SplashActivity.class).putExtra("isShowAdv", false);
				break;
			case JsInterfaceType.GO_HOME:
				intent = new Intent(context, MainSlideContent.class);
				intent.putExtra("mainSlideType", MainStartType.eTypeBringToFront);
				break;
			case JsInterfaceType.GO_LOGIN_MAIN:
				intent = new Intent(context, LoginWellcomeActivity.class);
				break;
			case JsInterfaceType.GO_AUTHOR_PASSAGER:
			case JsInterfaceType.GO_AUTHOR_DRIVER:
			case JsInterfaceType.GO_AUTHOR_DRIVRING:
			case JsInterfaceType.GO_ROUTE_COMMON:
			case JsInterfaceType.GO_AUTHOR_DRIVERS:
				// Five author codes share one authResult lookup. Results 4 and 5 switch to
				// LoginFromOldDriver when usrVersion is "0". An unknown authResult keeps the
				// main-screen intent, which still gets isAuthorResufse. A missing authResult
				// throws NumberFormatException.
				int authResult = Integer.valueOf(parseJson("authResult", params));
				switch (authResult) {
					case 1:
						intent = new Intent(context, UserCenterActivity.class);
						break;
					case 2:
						intent = new Intent(context, PassagerAuthor.class);
						break;
					case 3:
						intent = new Intent(context, AddDriverCommonRoutes.class);
						break;
					case 4:
						intent = new Intent(context, ToBeOwerUploadDriver.class);
						intent = getIntentIfOldDriver(context, intent, params);
						break;
					case 5:
						intent = new Intent(context, ToBeOwerUploadDrivring.class);
						intent = getIntentIfOldDriver(context, intent, params);
						break;
					case 6:
						intent = new Intent(context, TobeOwerNormalFirst.class);
						break;
					default:
						break;
				}
				if (null != intent) {
					intent.putExtra("isAuthorResufse", true);
				}
				break;
			case JsInterfaceType.GO_ORDER_DETAILS:
				String orderNo = parseJson("orderNo", params);
				String identy = parseJson("type", params);
				// type "1" opens the driver order and "2" the passenger order; any other value
				// keeps the main-screen intent.
				if (identy.equals("1")) {
					DriverBriefOrder driverOrder = new DriverBriefOrder();
					driverOrder.setOrderNo(orderNo);
					intent = new Intent(context, DriverOrderDetails.class);
					intent.putExtra("driverOrderInfo", driverOrder);
				} else if (identy.equals("2")) {
					PassengerBriefOrder passagerOrderInfo = new PassengerBriefOrder();
					passagerOrderInfo.setOrderNo(orderNo);
					intent = new Intent(context, PassagerOrderDetails.class);
					intent.putExtra("passagerOrderInfo", passagerOrderInfo);
				}
				break;
			case JsInterfaceType.GO_CARNEEDS_MAIN:
				intent = new Intent(context, MainDriverGrabFragmentManager.class);
				intent.putExtra("isMenu", false);
				break;
			case JsInterfaceType.GO_ROUTE_DETAILS:
				String orderNo1 = parseJson("orderNo", params);
				DriverBriefOrder driverOrder = new DriverBriefOrder();
				driverOrder.setOrderNo(orderNo1);
				String isFocus = parseJson("isCaree", params);
				// isCaree "1" opens RouteMeDetailsActivity and anything else opens
				// RouteDetailsBaseActivity; both get the same driverOrderInfo.
				if (isFocus.equals("1")) {
					intent = new Intent(context, RouteMeDetailsActivity.class);
					intent.putExtra("driverOrderInfo", driverOrder);
				} else {
					intent = new Intent(context, RouteDetailsBaseActivity.class);
					intent.putExtra("driverOrderInfo", driverOrder);
				}
				break;
			case JsInterfaceType.GO_CARNEEDS_PUBLISH:
				intent = new Intent(context, MainMapViewPublishActivity.class);
				break;
			case JsInterfaceType.GO_SHOW_IN_WEB_VIEW:
				// This branch retargets the default intent object with setClass and is the only
				// one that adds FLAG_ACTIVITY_NEW_TASK.
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", parseJson("url", params));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			default:
				break;
		}
		return intent;
	}

	/**
	 * 是不是旧版本司机
	 */
	public static Intent getIntentIfOldDriver(Context context, Intent intent, String params) {
		String usrVern = parseJson("usrVersion", params);
		// Only usrVersion "0" swaps in LoginFromOldDriver. An empty value keeps the intent passed
		// in, and a non-numeric value throws NumberFormatException.
		if (!TextUtils.isEmpty(usrVern) && Integer.parseInt(usrVern) == 0) {
			intent = new Intent(context, LoginFromOldDriver.class);
		}
		return intent;
	}

	public static String parseJson(String key, String params) {
		String value = "";
		if (!TextUtils.isEmpty(params)) {
			try {
				JSONObject jsonObject = new JSONObject(params);
				// A missing key or bad JSON throws JSONException, which is caught, so "" is
				// returned. Numbers and booleans come back as their text.
				value = jsonObject.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
}
