/*
 * Robolectric tests of the driver side of the app, with each passenger request and some grabs made
 * straight through the app's NetHTTPClient, and the driver working through the screens. request()
 * logs in a passenger and publishes a route, then finds its order number in the fake server's
 * OrderPart. driver() marks a login as an authorised driver, and shell() then starts the app up to
 * the side-menu shell. Since loginAs and login both replace the global user in GlobalInfo, the
 * order of calls matters: requests come first, then driver(), and the driver is logged back in
 * after grab() or any passenger query. The list helpers skip the pull-to-refresh header, and
 * result() hands a finished child screen's result back by hand.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.BaseBriefOrder;
import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.OrderRouteDetailRes;
import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.server.DriverPart;
import com.galnemex.server.MessagePart;
import com.galnemex.server.OrderPart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.commom.profile.setting.SetDrvierPushTimeActivity;
import com.galnemex.shareCar.ui.commom.profile.setting.SetingControlPanel;
import com.galnemex.shareCar.ui.commom.route.AddDriverAddrSelect;
import com.galnemex.shareCar.ui.commom.route.AddDriverCommonRoutes;
import com.galnemex.shareCar.ui.commom.route.AddDriverRouteSelect;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.main.MainSlideMenu;
import com.galnemex.shareCar.ui.owner.main.MainDriverGrabFragmentManager;
import com.galnemex.shareCar.ui.owner.main.MainDriverOrderFragmentManager;
import com.galnemex.shareCar.ui.owner.main.frames.DriverGrabSuiteListFragment;
import com.galnemex.shareCar.ui.owner.main.frames.DriverNearbyListFragment;
import com.galnemex.shareCar.ui.owner.main.frames.DriverShortTimeListFragment;
import com.galnemex.shareCar.ui.owner.main.frames.MainDriverOrderListFinishFragment;
import com.galnemex.shareCar.ui.owner.main.frames.MainDriverOrderListIngFragment;
import com.galnemex.shareCar.ui.owner.order.DriverGrabAnimation;
import com.galnemex.shareCar.ui.owner.order.DriverGrabOrderDetails;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The driver: ride requests and grabbing, his orders, push routes and quiet hours. */
public class DriverTest extends AppTest {

	/**
	 * One hour in milliseconds, used to space out departure times.
	 */
	private static final long HOUR = 3600 * 1000L;
	/**
	 * The passenger and token from the last request() call, kept so a test can log back in as him
	 * and read his order.
	 */
	private User passenger;
	private String passengerToken;

	/** A passenger publishes a request through the app's client; answers its order number. */
	private String request(String mobile, double[] from, double[] to, long departTime) {
		// Replaces the global user with the passenger; a later driver() or login must restore the
		// driver.
		passenger = loginAs(mobile);
		passengerToken = GlobalInfo.getInstance().getToken();
		OrderRoute route = new OrderRoute();
		// The city follows the departure latitude: below 35 it is 上海市 (for example, 31.23 for the
		// square), otherwise 北京市 (39.91 for Wangfujing).
		route.setDepartCity(from[0] < 35 ? "上海市" : "北京市");
		// The addresses carry the mobile number, so a screen can be checked for the right order,
		// as with 起点13900000401 later.
		route.setDepartAddr("起点" + mobile);
		route.setDestAddr("终点" + mobile);
		route.setDepartLat(from[0]);
		route.setDepartLon(from[1]);
		route.setDestLat(to[0]);
		route.setDestLon(to[1]);
		route.setDepartTime(departTime);
		route.setPassengerCount(1);
		route.setCarType(1);
		// A one-element array lets the callback lambda hand its response out for waitFor to poll.
		ResponseData[] answer = new ResponseData[1];
		NetHTTPClient.getInstance().doPassengerPublishRoute(RuntimeEnvironment.getApplication(), false, "", route,
				response -> answer[0] = response);
		waitFor("the request published", () -> answer[0] != null);
		assertTrue(answer[0].getErrorText(), answer[0].isSuccess());
		// The first order whose caree has this passenger's usrId is returned; each test uses a
		// separate mobile for each request, so that order is the one just published.
		for (Map<String, Object> order : orders().values())
			if (passenger.getUsrId().equals(((Map<?, ?>) order.get("caree")).get("usrId")))
				return (String) order.get("orderNo");
		throw new AssertionError("no order");
	}

	/**
	 * Latitude and longitude pairs: the first four fall in Beijing and the last two in Shanghai,
	 * by the 35-degree rule above.
	 */
	private static final double[] WANGFUJING = { 39.914398, 116.410988 }, GUOMAO = { 39.908598, 116.459710 },
			XIDAN = { 39.910823, 116.373680 }, AIRPORT = { 40.052460, 116.609090 },
			PEOPLES_SQUARE = { 31.232780, 121.475164 }, BUND = { 31.240000, 121.490317 };

	private Map<String, Map<String, Object>> orders() {
		return server.part(OrderPart.class).orders;
	}

	/** Logs in a user whose record the server marks as an authorised driver; the shell opens on the driver page, as after a switch. */
	private User driver(String mobile) {
		User user = loginAs(mobile);
		Map<String, Object> record = server.part(UserPart.class).users.get(user.getUsrId());
		// A value of 1 on both driver fields marks the record as authorised; the local User is
		// given the same values below.
		record.put("driverAuth", 1);
		record.put("drivingAuth", 1);
		user.setDriverAuth(1);
		user.setDrivingAuth(1);
		GlobalInfo.getInstance().setUser(user);
		// With driver as the last identity, the shell opens the driver page directly; the first
		// test resets this to passenger so that it switches by hand.
		GlobalInfo.getInstance().setLastIdentify(IdentifyType.eTypeDriver);
		return user;
	}

	/**
	 * Starts the program and passes the intro to the side-menu shell. Robolectric's getParent() does
	 * not see the shell that LocalActivityManager gives its children, so the test tells the menu.
	 */
	private MainSlideContent shell() throws Exception {
		Activity intro = next(StartTest.launch(), IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		// Must be set before any menu tap whose started activity is later read from the menu.
		shadowOf(menu(main)).setParent(main);
		return main;
	}

	private static MainSlideMenu menu(MainSlideContent main) {
		return (MainSlideMenu) main.getLocalActivityManager().getActivity("showMenu");
	}

	private static ListView list(Fragment fragment) {
		// The rows live in the PullToRefreshListView's inner ListView.
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The list's rows, less its header (the pull-to-refresh header counts as position 0). */
	private static int rows(ListView list) {
		// For example, with one header and three requests, getCount is 4 and this returns 3.
		return list.getCount() - list.getHeaderViewsCount();
	}

	private static Object row(ListView list, int index) {
		// Index 0 maps to the first position after the headers, so callers never see the header.
		return list.getItemAtPosition(list.getHeaderViewsCount() + index);
	}

	private static void click(ListView list, int index) {
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + index);
	}

	private static List<String> orderNos(ListView list) {
		List<String> nos = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++)
			nos.add(((BaseBriefOrder) row(list, i)).getOrderNo());
		return nos;
	}

	/** The page's fragment of the given class, once its view is made. */
	private Fragment fragment(FragmentActivity page, Class<? extends Fragment> type) {
		Fragment[] found = new Fragment[1];
		// Polled, because the pager and fragment manager make fragments and views later;
		// getFragments may be null and may hold null entries.
		waitFor(type.getSimpleName(), () -> {
			List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
			for (int i = 0; fragments != null && i < fragments.size(); i++)
				if (fragments.get(i) != null && fragments.get(i).getClass() == type && fragments.get(i).getView() != null)
					found[0] = fragments.get(i);
			return found[0] != null;
		});
		return found[0];
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static MyAlertDialog dialog() {
		// Null unless the latest dialog is a MyAlertDialog, so waitFor can poll until the
		// confirmation appears.
		return ShadowDialog.getLatestDialog() instanceof MyAlertDialog ? (MyAlertDialog) ShadowDialog.getLatestDialog() : null;
	}

	private static String toast() {
		// Empty when no toast was shown; otherwise the text of the custom toast view's tv_toast.
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** Hands the result of a finished screen back to the one that started it. */
	private static void result(Activity from, Activity child) {
		// The child must have finished, or it has no final result to deliver.
		assertTrue(child.isFinishing());
		// The child's starting intent is passed so the parent can match the result to the request
		// that started the child.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The driver page's first tab: the requests that suit the driver. */
	private Fragment suited(MainSlideContent main) {
		return fragment(page(main, MainDriverGrabFragmentManager.class), DriverGrabSuiteListFragment.class);
	}

	@Test
	public void driverSeesRequestAndGrabsIt() throws Exception {
		String no = request("13900000101", WANGFUJING, GUOMAO, System.currentTimeMillis() + 2 * HOUR);
		User me = driver("13800000101");
		// Overrides driver(), so the shell opens as a passenger and the test uses the menu's
		// switch.
		GlobalInfo.getInstance().setLastIdentify(IdentifyType.eTypePassenger);
		MainSlideContent main = shell();
		menu(main).findViewById(R.id.btn_switch_identify).performClick(); // 切换为车主
		MainDriverGrabFragmentManager grab = page(main, MainDriverGrabFragmentManager.class);
		ListView requests = list(suited(main));
		waitFor("the request", () -> rows(requests) == 1);
		assertEquals(Arrays.asList(no), orderNos(requests));
		click(requests, 0);
		RouteDetailsBaseActivity detail = next(grab, RouteDetailsBaseActivity.class);
		// The grab button is enabled only after the detail screen has loaded the order.
		waitFor("the grab button", () -> detail.findViewById(R.id.btn_do_next).isEnabled());
		detail.findViewById(R.id.btn_do_next).performClick();
		waitFor("the confirm dialog", () -> dialog() != null);
		dialog().getButtonYes().performClick();
		// A successful grab goes on to the order details, which start the grab animation over
		// them.
		DriverGrabOrderDetails done = next(detail, DriverGrabOrderDetails.class);
		next(done, DriverGrabAnimation.class);
		assertEquals("抢单成功", text(done, R.id.title));
		Map<String, Object> order = orders().get(no);
		assertEquals(me.getUsrId(), ((Map<?, ?>) order.get("carer")).get("usrId"));
		// orderStatus 1 is the state this grab leaves the order in, and the server also messages
		// the passenger.
		assertEquals(1, order.get("orderStatus"));
		assertEquals("车主已接单", server.part(MessagePart.class).of(passenger.getUsrId()).get(0).get("msgContent"));

		// the passenger's order now shows the driver
		GlobalInfo.getInstance().login(passenger, passengerToken);
		ResponseData[] detailOfPassenger = new ResponseData[1];
		NetHTTPClient.getInstance().getPassengerOrderDetail(RuntimeEnvironment.getApplication(), false, "", no,
				response -> detailOfPassenger[0] = response);
		waitFor("the passenger's order", () -> detailOfPassenger[0] != null);
		assertEquals(me.getName(), ((OrderRouteDetailRes) detailOfPassenger[0]).getOrder().getDriverInfo().getName());
	}

	/** Takes the request as the given driver through the app's client, as his grab button does. */
	private ResponseData grab(User driver, String token, String no) {
		// Leaves the given driver logged in globally; the caller must log the intended user back
		// in afterwards.
		GlobalInfo.getInstance().login(driver, token);
		ResponseData[] answer = new ResponseData[1];
		NetHTTPClient.getInstance().doDriverGrabOne(RuntimeEnvironment.getApplication(), false, "", no,
				response -> answer[0] = response);
		waitFor("the grab", () -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void grabOfATakenRequestIsRefused() throws Exception {
		String no = request("13900000201", WANGFUJING, GUOMAO, System.currentTimeMillis() + 2 * HOUR);
		// The other driver is logged in first so that the second driver() leaves this test's
		// driver as the global user when the shell starts.
		User other = driver("13800000202");
		String otherToken = GlobalInfo.getInstance().getToken();
		User me = driver("13800000201");
		String myToken = GlobalInfo.getInstance().getToken();
		MainSlideContent main = shell();
		ListView requests = list(suited(main));
		waitFor("the request", () -> rows(requests) == 1);
		click(requests, 0);
		RouteDetailsBaseActivity detail = next(page(main, MainDriverGrabFragmentManager.class), RouteDetailsBaseActivity.class);
		TextView button = (TextView) detail.findViewById(R.id.btn_do_next);
		waitFor("the grab button", button::isEnabled);
		button.performClick();
		waitFor("the confirm dialog", () -> dialog() != null);

		// another driver is quicker
		assertTrue(grab(other, otherToken, no).isSuccess());
		// The driver's login is restored so the dialog's grab goes out as him.
		GlobalInfo.getInstance().login(me, myToken);
		dialog().getButtonYes().performClick();
		// A refused grab relabels the button and disables it, and the toast reports that the order
		// is taken.
		waitFor("the refusal", () -> "该线路已被抢单".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		assertEquals("该订单已被抢", toast());
		assertEquals(other.getUsrId(), ((Map<?, ?>) orders().get(no).get("carer")).get("usrId"));
	}

	@Test
	public void tabsListSoonestAndNearestRequests() throws Exception {
		long now = System.currentTimeMillis();
		// Departure offsets of 1, 3, 5 and 2 hours give the soonest order airport, shanghai,
		// xidan, wangfujing.
		String airport = request("13900000301", AIRPORT, GUOMAO, now + HOUR);
		String xidan = request("13900000302", XIDAN, GUOMAO, now + 3 * HOUR);
		String wangfujing = request("13900000303", WANGFUJING, GUOMAO, now + 5 * HOUR);
		String shanghai = request("13900000304", PEOPLES_SQUARE, BUND, now + 2 * HOUR);
		driver("13800000301");
		MainSlideContent main = shell();
		TextView grabEntry = (TextView) ((LinearLayout) menu(main).findViewById(R.id.linear_menu)).getChildAt(0);
		// The menu's first entry counts all four open requests, including the Shanghai one.
		waitFor("the menu's count of requests", () -> grabEntry.getText().toString().equals("抢单  (4)"));
		MainDriverGrabFragmentManager grab = page(main, MainDriverGrabFragmentManager.class);
		ViewPager pager = (ViewPager) grab.findViewById(R.id.pager);
		// The tab is selected before fragment() is called, so the pager creates the fragment and
		// view that fragment() waits for.
		pager.setCurrentItem(1);
		ListView soonest = list(fragment(grab, DriverShortTimeListFragment.class));
		waitFor("the soonest requests", () -> rows(soonest) == 4);
		assertEquals(Arrays.asList(airport, shanghai, xidan, wangfujing), orderNos(soonest));
		pager.setCurrentItem(2);
		ListView nearest = list(fragment(grab, DriverNearbyListFragment.class));
		// The nearby tab shows only the three Beijing requests, in the order asserted below.
		waitFor("the nearby requests", () -> rows(nearest) == 3);
		assertEquals(Arrays.asList(wangfujing, xidan, airport), orderNos(nearest));
	}

	@Test
	public void driverOrdersFromSideMenu() throws Exception {
		long now = System.currentTimeMillis();
		String going = request("13900000401", WANGFUJING, GUOMAO, now + 2 * HOUR);
		String done = request("13900000402", XIDAN, GUOMAO, now + 3 * HOUR);
		User me = driver("13800000401");
		String token = GlobalInfo.getInstance().getToken();
		// Both orders are grabbed through the client before the shell starts, so the lists load
		// them on first show.
		assertTrue(grab(me, token, going).isSuccess());
		assertTrue(grab(me, token, done).isSuccess());
		// Setting status 8 moves this order from the unfinished list to the finished list.
		orders().get(done).put("orderStatus", 8); // both sides reviewed: finished

		MainSlideContent main = shell();
		LinearLayout items = (LinearLayout) menu(main).findViewById(R.id.linear_menu);
		// The second menu entry counts only the unfinished order.
		waitFor("the menu's count of unfinished orders", () -> ((TextView) items.getChildAt(1)).getText().toString().equals("我的订单  (1)"));
		// The orders entry is found by its text prefix, because the count suffix changes.
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().startsWith("我的订单"))
				items.getChildAt(i).performClick();
		MainDriverOrderFragmentManager mine = page(main, MainDriverOrderFragmentManager.class);
		ListView unfinished = list(fragment(mine, MainDriverOrderListIngFragment.class));
		ListView finished = list(fragment(mine, MainDriverOrderListFinishFragment.class));
		waitFor("both lists", () -> rows(unfinished) == 1 && rows(finished) == 1);
		assertEquals(Arrays.asList(going), orderNos(unfinished));
		assertEquals(Arrays.asList(done), orderNos(finished));

		click(unfinished, 0);
		DriverOrderDetails details = next(mine, DriverOrderDetails.class);
		// Polled until the detail has loaded and shows the departure address that request() built
		// from the passenger's mobile.
		waitFor("the order's route", () -> details.findViewById(R.id.tv_petart_addr) != null
				&& "起点13900000401".equals(text(details, R.id.tv_petart_addr)));

		// The long-click is called directly at the first row's position after the header; the
		// confirmation then deletes the order.
		finished.getOnItemLongClickListener().onItemLongClick(finished, null, finished.getHeaderViewsCount(), 0);
		dialog().getButtonYes().performClick();
		waitFor("the deleted order gone", () -> rows(finished) == 0);
		assertEquals("删除成功", toast());
	}

	/** Picks a place through the keyword search that the row opens (0: that the screen opens itself). */
	private void place(Activity host, int row, String keyword) {
		// With 0, the caller has already opened the search itself, so only the started screen is
		// read.
		if (row != 0)
			host.findViewById(row).performClick();
		PublishSeatchLocationActivity search = next(host, PublishSeatchLocationActivity.class);
		((TextView) search.findViewById(R.id.autoet_search)).setText(keyword);
		ListView found = (ListView) search.findViewById(R.id.listview);
		// Results come from the keyword search, so the first row is clicked only once the list
		// fills.
		waitFor("places found for " + keyword, () -> rows(found) > 0);
		click(found, 0);
		waitFor("the place", search::isFinishing);
		result(host, search);
	}

	/** Picks an hour on the time picker that the row opens. */
	private void hour(Activity host, int row, int hour) {
		host.findViewById(row).performClick();
		TimePickerActivity picker = next(host, TimePickerActivity.class);
		Spinner hours = (Spinner) picker.findViewById(R.id.sp_hour);
		// Spinner positions equal hours, so position 22 is 22:00.
		hours.setSelection(hour);
		waitFor("the hour " + hour, () -> hours.getSelectedItemPosition() == hour);
		picker.findViewById(R.id.select).performClick();
		result(host, picker);
	}

	/** Opens the user centre from the side menu's user header. */
	private UserCenterActivity userCenter(MainSlideContent main) {
		menu(main).findViewById(R.id.linear_user_heard).performClick();
		return next(menu(main), UserCenterActivity.class);
	}

	/** Pulls the suited list down to load it again. */
	private void refresh(Fragment list) {
		((PullToRefreshListView) list.getView().findViewById(R.id.pull_refresh_list)).setRefreshing();
	}

	@Test
	public void pushRouteShapesTheSuitedList() throws Exception {
		long now = System.currentTimeMillis();
		String onRoute = request("13900000501", WANGFUJING, GUOMAO, now + 2 * HOUR);
		String nearPlace = request("13900000502", XIDAN, AIRPORT, now + 3 * HOUR);
		User me = driver("13800000501");
		MainSlideContent main = shell();
		ListView requests = list(suited(main));
		// With no push route saved, every request counts as suited.
		waitFor("both requests: no route yet", () -> rows(requests) == 2);

		UserCenterActivity center = userCenter(main);
		center.findViewById(R.id.linear_used_path).performClick();
		AddDriverCommonRoutes settings = next(center, AddDriverCommonRoutes.class);
		ListView routes = (ListView) settings.findViewById(R.id.list_route);
		ListView places = (ListView) settings.findViewById(R.id.list_addr);
		// Empty lists still show placeholder rows: two route slots and one place slot, each marked
		// as a placeholder by isTakePosition.
		waitFor("the empty lists' placeholders", () -> rows(routes) == 2 && rows(places) == 1);
		assertTrue(((CommonRoute) row(routes, 0)).isTakePosition());

		click(routes, 0);
		AddDriverRouteSelect select = next(settings, AddDriverRouteSelect.class);
		place(select, R.id.linear_depart_place, "王府井");
		place(select, R.id.linear_dest_place, "国贸");
		select.findViewById(R.id.btn_do_next).performClick();
		waitFor("the route saved", select::isFinishing);
		// The route list refreshes from the select screen's result; row 0 then holds the saved
		// route with the server's pathId.
		result(settings, select);
		CommonRoute route = (CommonRoute) row(routes, 0);
		assertFalse(route.isTakePosition());
		assertEquals(route.getPathId(), server.part(DriverPart.class).routesOf(me.getUsrId()).get(0).get("pathId"));
		assertTrue(((CommonRoute) row(routes, 1)).isTakePosition());
		Map<String, Object> saved = server.part(DriverPart.class).routesOf(me.getUsrId()).get(0);
		// The cities the first save recorded are kept so they can be compared after a save that
		// changes nothing.
		List<Object> cities = Arrays.asList(saved.get("departCity"), saved.get("destCity"));
		click(routes, 0); // the route saved again unchanged keeps its cities
		AddDriverRouteSelect again = next(settings, AddDriverRouteSelect.class);
		again.findViewById(R.id.btn_do_next).performClick();
		waitFor("the route saved again", again::isFinishing);
		result(settings, again);
		assertEquals("北京市", cities.get(0));
		// The cities recorded before the second save equal the record's values after it.
		assertEquals(cities, Arrays.asList(saved.get("departCity"), saved.get("destCity")));

		// The suited list is refreshed by hand, since saving a route does not reload it here.
		refresh(suited(main));
		// Wangfujing to Guomao matches the saved route; the Xidan to Airport request drops out.
		waitFor("only the request along the route", () -> rows(requests) == 1);
		assertEquals(Arrays.asList(onRoute), orderNos(requests));

		// a place: requests that start near it suit too
		click(places, 0);
		AddDriverAddrSelect placeSelect = next(settings, AddDriverAddrSelect.class);
		// The place select screen opens its search itself, so the row argument is 0.
		place(placeSelect, 0, "西单");
		waitFor("the place saved", placeSelect::isFinishing);
		result(settings, placeSelect);
		assertFalse(((CommonRoute) row(places, 0)).isTakePosition());
		refresh(suited(main));
		waitFor("the request from the place too", () -> rows(requests) == 2);
		// The Xidan request now suits because it starts near the saved place, and it is listed
		// after the route match.
		assertEquals(Arrays.asList(onRoute, nearPlace), orderNos(requests));
	}

	@Test
	public void quietHoursLeaveOutRequestsDepartingThen() throws Exception {
		Calendar time = Calendar.getInstance();
		// Tomorrow, so both departures at 23:00 and 10:00 lie in the future whatever the current
		// time.
		time.add(Calendar.DATE, 1);
		time.set(Calendar.HOUR_OF_DAY, 23);
		request("13900000601", WANGFUJING, GUOMAO, time.getTimeInMillis());
		time.set(Calendar.HOUR_OF_DAY, 10);
		String day = request("13900000602", XIDAN, GUOMAO, time.getTimeInMillis());
		User me = driver("13800000601");
		MainSlideContent main = shell();
		ListView requests = list(suited(main));
		waitFor("both requests", () -> rows(requests) == 2);

		UserCenterActivity center = userCenter(main);
		center.findViewById(R.id.btn_next).performClick();
		SetingControlPanel panel = next(center, SetingControlPanel.class);
		panel.findViewById(R.id.linear_driver_push_setting).performClick();
		SetDrvierPushTimeActivity quiet = next(panel, SetDrvierPushTimeActivity.class);
		hour(quiet, R.id.linear_push_start, 22);
		// Quiet hours run from 22 to 6, across midnight, so the 23:00 departure falls inside them
		// and the 10:00 one does not.
		hour(quiet, R.id.linear_push_end, 6);
		assertEquals("22:00", text(quiet, R.id.tv_pushtime_start));
		quiet.findViewById(R.id.btn_do_next).performClick();
		waitFor("the quiet hours saved", quiet::isFinishing);
		result(panel, quiet);
		// The panel shows the saved range, and the server stores the start hour as 22.
		assertEquals("22:00 至 6:00 不接收推送", text(panel, R.id.tv_driver_push));
		assertEquals(22, server.part(DriverPart.class).noPushOf(me.getUsrId()).get("startHour"));

		refresh(suited(main));
		// After a refresh, only the daytime request is left among the suited ones.
		waitFor("only the request out of the quiet hours", () -> rows(requests) == 1);
		assertEquals(Arrays.asList(day), orderNos(requests));
	}
}
