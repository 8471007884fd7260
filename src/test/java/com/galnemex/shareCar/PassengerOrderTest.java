/*
 * Runs the passenger's side of the program from its launcher. On the map the passenger picks city,
 * places and time, gets a price with a coupon, publishes a request and waits for drivers; in the
 * order lists a request is cancelled and a finished order deleted. Some requests, and a driver's
 * grab, are posted straight over HTTP through request and post, so the screens meet server state
 * they did not create. start, openOrders, orderList and openRequest walk the screens, while back
 * and place hand a finished screen's result to the screen that started it.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.Places;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.model.OpenCity;
import com.galnemex.frame.model.User;
import com.galnemex.server.OrderPart;
import com.galnemex.server.UserPart;
import com.galnemex.server.WalletPart;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListPublishActivity;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.commom.activitys.ShowHasOpenedCity;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.adapter.PassagerOrderListAdapter;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewPublishActivity;
import com.galnemex.shareCar.ui.passenger.main.MainPassagerOrderFragmentManager;
import com.galnemex.shareCar.ui.passenger.route.PublishPathWaitActivity;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

/** The passenger's jobs: request a ride from the map, see, cancel and delete own orders. */
public class PassengerOrderTest extends AppTest {

	@After
	public void deviceInBeijing() {
		// Clears the location that mapInHangzhou sets, so it does not carry into the next test.
		System.clearProperty("sharecar.location.lat");
		System.clearProperty("sharecar.location.lng");
		System.clearProperty("sharecar.location.city");
	}

	@Test
	public void requestRideFromTheMap() throws Exception {
		User me = loginAs("13900000001");
		long now = System.currentTimeMillis();
		// 500 fen is the 5 yuan coupon, valid from one day ago to 30 days ahead.
		WalletPart.Coupon coupon = server.part(WalletPart.class).give(me.getUsrId(), "5元券", 500, now - 86400000L,
				now + 30 * 86400000L);
		MainSlideContent main = start();
		MainMapViewActivity map = page(main, MainMapViewActivity.class);
		TextView depart = (TextView) map.findViewById(R.id.tv_label_depart);
		TextView dest = (TextView) map.findViewById(R.id.tv_label_dest);
		waitFor("the departure from the location", () -> depart.getText().length() > 0);
		// The centre bubble is as wide as its address (and spinner), not cut to the centre icon's width.
		TextView bubble = (TextView) map.findViewById(R.id.tv_mapcenter_destrp);
		View spinner = map.findViewById(R.id.progressBar_mapcenter);
		// Waits for an address longer than one character and a laid-out width before comparing.
		waitFor("the centre bubble", () -> bubble.length() > 1 && bubble.getWidth() > 0);
		// The parent is exactly as wide as the spinner plus the text.
		assertEquals(spinner.getWidth() + bubble.getWidth(), ((View) bubble.getParent()).getWidth());

		map.findViewById(R.id.btn_next).performClick();
		ShowHasOpenedCity city = next(map, ShowHasOpenedCity.class);
		ListView cities = (ListView) city.findViewById(R.id.listView);
		// Every row named 上海 gets clicked; the list holds OpenCity items.
		for (int i = 0; i < cities.getCount(); i++)
			if ("上海".equals(((OpenCity) cities.getItemAtPosition(i)).getName()))
				shadowOf(cities).performItemClick(i);
		back(map, city);
		// The city button shows the chosen city with 市 added.
		assertEquals("上海市", ((TextView) map.findViewById(R.id.btn_next)).getText().toString());
		place(map, R.id.tv_label_depart, "人民广场");
		place(map, R.id.tv_label_dest, "东方明珠");
		assertEquals("人民广场", depart.getText().toString());
		assertEquals("东方明珠", dest.getText().toString());

		map.findViewById(R.id.tv_label_timetogo).performClick();
		TimePickerActivity time = next(map, TimePickerActivity.class);
		time.findViewById(R.id.select).performClick();
		back(map, time);
		Calendar picked = (Calendar) shadowOf(time).getResultIntent().getSerializableExtra("departTime");
		// The time label ends with the picked hour and minute in HH:mm form.
		assertTrue(((TextView) map.findViewById(R.id.tv_label_timetogo)).getText().toString()
				.endsWith(String.format("%02d:%02d", picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE))));

		map.findViewById(R.id.btn_call_next).performClick();
		MainMapViewPublishActivity publish = next(map, MainMapViewPublishActivity.class);
		TextView money = (TextView) publish.findViewById(R.id.tv_price_money);
		waitFor("the price", () -> money.getText().length() > 0);
		publish.findViewById(R.id.linear_counpon_action).performClick();
		CouponListPublishActivity coupons = next(publish, CouponListPublishActivity.class);
		ListView couponList = (ListView) coupons.findViewById(R.id.list_coupon);
		assertEquals(1, couponList.getCount());
		shadowOf(couponList).performItemClick(0);
		back(publish, coupons);
		// 3.2 km of road: 10 yuan for 3 km, 2 for the 4th; less the 5 yuan coupon
		assertEquals("7.00", money.getText().toString());
		// The coupon label names the coupon and the 5.00 taken off.
		assertEquals("5元券,已优惠5.00元", ((TextView) publish.findViewById(R.id.tv_coupon_name)).getText().toString());

		// The wait screen's tip pulses without end: frames must wait for the clock, or idling never ends.
		ShadowChoreographer.setPaused(true);
		publish.findViewById(R.id.btn_publish_route).performClick();
		PublishPathWaitActivity wait = next(publish, PublishPathWaitActivity.class);
		// Publishing opens the wait screen and closes the publish screen, whose result goes back
		// to the map.
		back(map, publish);
		Map<String, Object> order = server.part(OrderPart.class).orders.values().iterator().next();
		// A new request has status 0 and keeps the price after the coupon, 700 fen.
		assertEquals(0, order.get("orderStatus"));
		assertEquals(700L, order.get("amount"));
		assertTrue(coupon.used);
		TextView near = (TextView) wait.findViewById(R.id.tv_near_cars);
		// The wait screen shows 3 nearby drivers.
		waitFor("the count of drivers", () -> "3".equals(near.getText().toString()));
		wait.findViewById(R.id.btn_next).performClick();
		waitFor("the wait screen to close", wait::isFinishing);

		MainPassagerOrderFragmentManager orders = openOrders(main);
		// A count of 2 is the pull header plus the one new order, so that order sits at position
		// 1.
		waitFor("the waiting order", () -> orderList(orders, false) != null && orderList(orders, false).getCount() == 2);
		PassengerBriefOrder row = (PassengerBriefOrder) orderList(orders, false).getItemAtPosition(1);
		assertEquals("人民广场", row.getRouteInfo().getDepartAddr());
		assertEquals("等待车主接单", row.getStatusDesc());
	}

	/** The passenger's map, with the device in 杭州 at the given point. */
	private MainMapViewActivity mapInHangzhou(String mobile, String lat, String lng) throws Exception {
		System.setProperty("sharecar.location.lat", lat);
		System.setProperty("sharecar.location.lng", lng);
		System.setProperty("sharecar.location.city", "杭州市");
		loginAs(mobile);
		return page(start(), MainMapViewActivity.class);
	}

	@Test
	public void publishNeedsEndPointAndOpenCity() throws Exception {
		// The device is in 杭州, a city the server has not opened.
		MainMapViewActivity map = mapInHangzhou("13900000002", "30.2716", "120.1637");
		TextView depart = (TextView) map.findViewById(R.id.tv_label_depart);
		waitFor("the departure from the location", () -> depart.getText().length() > 0);

		// With no destination set, the call button only shows a toast and starts nothing.
		map.findViewById(R.id.btn_call_next).performClick();
		assertEquals("请设置目的地", toast());
		assertNull(shadowOf(map).getNextStartedActivity());

		place(map, R.id.tv_label_dest, "杭州东站");
		map.findViewById(R.id.btn_call_next).performClick();
		MainMapViewPublishActivity publish = next(map, MainMapViewPublishActivity.class);
		// The publish screen opens, but the unopened city makes the price request fail with a
		// toast.
		waitFor("the price refused", () -> "该城市暂未开通".equals(toast()));
		publish.findViewById(R.id.btn_publish_route).performClick();
		// Publishing without a price fails as well, and no order reaches the server.
		assertEquals("数据加载失败", toast());
		assertTrue(server.part(OrderPart.class).orders.isEmpty());
	}

	@Test
	public void centreAddressKeepsACityNameWithinThePlaceName() throws Exception {
		MainMapViewActivity map = mapInHangzhou("13900000005", "30.2453", "120.2113");
		TextView bubble = (TextView) map.findViewById(R.id.tv_mapcenter_destrp);
		waitFor("the centre address", () -> bubble.length() > 1);
		// The 杭州 inside the place name stays in the centre address.
		assertEquals("市民街200号杭州市民中心", bubble.getText().toString());
	}

	@Test
	public void ownOrdersCancelRequestDeleteFinished() throws Exception {
		loginAs("13900000003");
		String token = GlobalInfo.getInstance().getToken();
		// Two requests go straight to the server: the first is then marked status 4 (已评价), and the
		// second stays waiting.
		String done = request(token, "外滩", "上海火车站");
		server.part(OrderPart.class).orders.get(done).put("orderStatus", 4);
		server.part(OrderPart.class).orders.get(done).put("statusDesc", "已评价");
		String waiting = request(token, "人民广场", "东方明珠");
		MainSlideContent main = start();
		MainMapViewActivity map = page(main, MainMapViewActivity.class);
		// The map's tip names the later request.
		waitFor("the last order on the map", () -> map.findViewById(R.id.tv_tip_text) != null
				&& ((TextView) map.findViewById(R.id.tv_tip_text)).getText().toString().contains("人民广场→东方明珠"));

		MainPassagerOrderFragmentManager orders = openOrders(main);
		// Each tab shows its header plus one order: the waiting request in the unfinished tab, the
		// reviewed one in the finished tab.
		waitFor("both lists", () -> orderList(orders, false) != null && orderList(orders, false).getCount() == 2
				&& orderList(orders, true).getCount() == 2);
		RouteMeDetailsActivity detail = openRequest(orders);
		detail.findViewById(R.id.btn_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// After the confirmed cancel only the header is left, and the server holds the request at
		// status 3.
		back(orders, detail);
		assertEquals(1, orderList(orders, false).getCount());
		assertEquals(3, server.part(OrderPart.class).orders.get(waiting).get("orderStatus"));

		ListView finished = orderList(orders, true);
		PullToRefreshListView pull = (PullToRefreshListView) finished.getParent();
		// A manual refresh of the finished tab brings in the cancelled request, giving 3 rows: the
		// header, the reviewed order and the cancelled one.
		pull.setRefreshing();
		waitFor("the cancelled request among the finished", () -> !pull.isRefreshing() && finished.getCount() == 3);
		// The two orders may arrive in either order, so the reviewed one's row is found by its
		// number.
		int at = ((PassengerBriefOrder) finished.getItemAtPosition(1)).getOrderNo().equals(done) ? 1 : 2;
		// Calls the long-click listener directly, with no view, to open the delete confirmation.
		finished.getOnItemLongClickListener().onItemLongClick(finished, null, at, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor("the deleted order gone", () -> finished.getCount() == 2);
		assertEquals(waiting, ((PassengerBriefOrder) finished.getItemAtPosition(1)).getOrderNo());
		// Deletion on the passenger's side is recorded in deletedByCaree, and the row leaves the
		// list.
		assertTrue(server.part(OrderPart.class).deletedByCaree.contains(done));
	}

	@Test
	public void cancelAfterDriverTookOrderIsRefused() throws Exception {
		loginAs("13900000004");
		String no = request(GlobalInfo.getInstance().getToken(), "人民广场", "东方明珠");
		UserPart users = server.part(UserPart.class);
		// A new user with both auth flags set acts as the driver through his own token.
		Map<String, Object> driver = users.addUser("13700000001");
		driver.put("driverAuth", 1);
		driver.put("drivingAuth", 1);
		String driverToken = users.issueToken((Long) driver.get("usrId"));
		MainPassagerOrderFragmentManager orders = openOrders(start());
		waitFor("the request", () -> orderList(orders, false) != null && orderList(orders, false).getCount() == 2);
		RouteMeDetailsActivity detail = openRequest(orders);

		// The driver grabs the order over HTTP while the passenger's detail still offers to
		// cancel.
		post("/order/carer/gbod", driverToken, "orderNo", no);
		detail.findViewById(R.id.btn_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// The cancel is refused, the detail stays open and the order keeps status 1.
		waitFor("the refusal", () -> "车主已接单,请在订单详情中取消订单".equals(toast()));
		assertFalse(detail.isFinishing());
		assertEquals(1, server.part(OrderPart.class).orders.get(no).get("orderStatus"));
	}

	/** The program from its launcher to the side-menu shell. */
	private MainSlideContent start() throws Exception {
		Activity splash = StartTest.launch();
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	/** Delivers the result of a finished screen to the one that started it, as the system does. */
	private void back(Activity host, Activity finished) {
		// Waits for the finished screen to close, then hands its result code and intent to the
		// host; unlike a system return, the host is neither paused nor resumed.
		waitFor(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
		shadowOf(host).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Picks a place through the keyword search that the label opens. */
	private void place(MainMapViewActivity map, int label, String keyword) {
		map.findViewById(label).performClick();
		PublishSeatchLocationActivity search = next(map, PublishSeatchLocationActivity.class);
		((TextView) search.findViewById(R.id.autoet_search)).setText(keyword);
		ListView found = (ListView) search.findViewById(R.id.listview);
		waitFor("places found for " + keyword, () -> found.getCount() > 0);
		// Picks the first place found.
		shadowOf(found).performItemClick(0);
		back(map, search);
	}

	/** Opens the passenger's orders from the side menu of the shell. */
	private MainPassagerOrderFragmentManager openOrders(MainSlideContent main) {
		Activity menu = main.getLocalActivityManager().getActivity("showMenu");
		// Robolectric's getParent() ignores the group that embeds an activity: tell it.
		shadowOf(menu).setParent(main);
		LinearLayout items = (LinearLayout) menu.findViewById(R.id.linear_menu);
		// Clicks every item whose text starts with 我的订单.
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().startsWith("我的订单"))
				items.getChildAt(i).performClick();
		return page(main, MainPassagerOrderFragmentManager.class);
	}

	/** Opens the one unfinished request and waits until it offers to cancel. */
	private RouteMeDetailsActivity openRequest(MainPassagerOrderFragmentManager orders) {
		// Position 1 is the first order, right after the pull header.
		shadowOf(orderList(orders, false)).performItemClick(1);
		RouteMeDetailsActivity detail = next(orders, RouteMeDetailsActivity.class);
		waitFor("the offer to cancel", () -> "取消订单".equals(((TextView) detail.findViewById(R.id.btn_next)).getText().toString()));
		return detail;
	}

	/** The list of the unfinished or the finished tab (its first row is the pull header). */
	private static ListView orderList(Activity orders, boolean finished) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.pager);
		// Pages not yet built have no list and are skipped; the method returns null when neither
		// tab's list exists yet, which the callers' waits allow for.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.pull_refresh_list) == null)
				continue;
			ListView list = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.pull_refresh_list)).getRefreshableView();
			// Tabs are told apart by their adapter's finished flag, unwrapped from the list's
			// header adapter.
			if (((PassagerOrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).isFinishedOrder() == finished)
				return list;
		}
		return null;
	}

	private static String toast() {
		// Only toasts built on the program's own layout are read; returns null before any toast.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** A request between two known places an hour from now, published as the user of the token; its order number. */
	private static String request(String token, String from, String to) throws Exception {
		Places.Place a = Places.search(from, "").get(0), b = Places.search(to, "").get(0);
		// Departure is one hour ahead. The order number is cut from the answer's JSON with a
		// regex; if the field is missing, the body comes back unchanged.
		return post("/usr/caree/pubp", token, "departCity", a.city, "departAddr", a.name, "departLat", a.lat,
				"departLon", a.lng, "destCity", b.city, "destAddr", b.name, "destLat", b.lat, "destLon", b.lng,
				"departTime", System.currentTimeMillis() + 3600000, "carLevel", 1).replaceAll(".*\"orderNo\":\"(\\w+)\".*", "$1");
	}

	/** Posts a form to the server as the user of the token; the answer's body. */
	private static String post(String path, String token, Object... form) throws Exception {
		StringBuilder body = new StringBuilder();
		// The arguments come in key and value pairs: the first pair has no leading &, values are
		// URL-encoded as UTF-8, and keys go as they are.
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("sharecar.domain") + path).openConnection();
		http.setDoOutput(true);
		// The token in the accessToken header identifies the user.
		http.setRequestProperty("accessToken", token);
		http.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// Reading the answer completes the exchange; an HTTP error status makes getInputStream
		// throw.
		return new String(http.getInputStream().readAllBytes(), "UTF-8");
	}
}
