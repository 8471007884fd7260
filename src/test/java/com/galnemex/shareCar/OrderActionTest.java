/*
 * Builds a grabbed, unpaid ride directly in the server's order map, then drives Robolectric
 * through the passenger's and driver's detail pages and the pay, review, complaint and share
 * screens. grabbedOrder fills passenger and driver and returns the live server map, so status
 * reads see what each server call changed. openDetail and fromMenu reach a detail page in two
 * ways, and switchTo changes the logged-in user between them. tap, pick and confirm click views
 * and dialogs found by text. returnTo delivers a finished child's result to its parent before
 * resuming it, in the order the system uses.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.model.User;
import com.galnemex.server.MessagePart;
import com.galnemex.server.OrderPart;
import com.galnemex.server.PayPart;
import com.galnemex.server.ProfilePart;
import com.galnemex.server.UserPart;
import com.galnemex.server.WalletPart;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListOrderActivity;
import com.galnemex.shareCar.ui.commom.account.pay.PayMainActivity;
import com.galnemex.shareCar.ui.commom.account.pay.PayTypeChooseActivity;
import com.galnemex.shareCar.ui.commom.account.pay.PayUseAmountActivity;
import com.galnemex.shareCar.ui.commom.account.pay.UnionPayBaseActivity;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.details.OrderDetailBaseActivity;
import com.galnemex.shareCar.ui.commom.order.MapRouteStartEndActivity;
import com.galnemex.shareCar.ui.commom.order.UserComplainActivity;
import com.galnemex.shareCar.ui.commom.order.WriterReview;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.owner.main.MainDriverOrderFragmentManager;
import com.galnemex.shareCar.ui.owner.order.DriverGrabAnimation;
import com.galnemex.shareCar.ui.owner.order.DriverGrabOrderDetails;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.ui.owner.order.DriverShareOrder;
import com.galnemex.shareCar.ui.passenger.main.MainPassagerOrderFragmentManager;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.order.PassagerShareOrder;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Both sides act on a ride that a passenger published and a driver grabbed, and the passenger pays. */
public class OrderActionTest extends AppTest {

	/**
	 * Set by grabbedOrder; openDetail and fromMenu compare against driver by reference, so any
	 * other user gets the passenger side.
	 */
	protected User passenger, driver;

	/**
	 * The host's frames move its clock on by themselves, so the red envelope's endless swing (a paid
	 * passenger order) would keep each idle of the looper busy for ever: frames come as time passes.
	 */
	@Before
	public void framesAsTimePasses() {
		ShadowChoreographer.setPaused(true);
	}

	/** A ride as the publish and grab paths leave it: published for tomorrow at 50 yuan, taken by a driver, to be paid. */
	protected Map<String, Object> grabbedOrder() {
		// Both users log in here, and the driver's login, coming second, is the one left current;
		// tests therefore call switchTo, or openDetail which calls it, before acting.
		passenger = loginAs("13900000001");
		driver = loginAs("13900000002");
		UserPart users = server.part(UserPart.class);
		OrderPart orders = server.part(OrderPart.class);
		String no = orders.newOrderNo();
		// Departure is one day ahead (86400000 ms).
		long depart = System.currentTimeMillis() + 86400000;
		// Amounts are in fen: orderAmount 5000 shows as 50.00 on the pay and share screens.
		Map<String, Object> path = map("pathId", "L" + no, "orderNo", no, "departTime", depart, "departCity", "上海",
				"departAddr", "人民广场", "departLat", 31.23, "departLon", 121.47, "destCity", "上海", "destAddr", "虹桥机场",
				"destLat", 31.19, "destLon", 121.33, "careeCount", 1, "carLevel", 1, "meterCount", 18000L,
				"orderAmount", 5000L, "pathStatus", 3);
		// The caree and carer entries are new LinkedHashMap copies of the users' maps, so puts
		// into the order's copies leave UserPart's entries unchanged.
		Map<String, Object> order = map("orderNo", no, "orderStatus", 1, "statusDesc", "待支付", "canDel", 2,
				"orderAmount", 5000L, "couponAmount", 0L, "amount", 5000L, "orderCreateTime", System.currentTimeMillis(),
				"departTime", depart, "caree", new LinkedHashMap<String, Object>(users.users.get(passenger.getUsrId())),
				"path", path, "carer", new LinkedHashMap<String, Object>(users.users.get(driver.getUsrId())),
				"car", map("carName", "大众朗逸", "carNo", "沪A12345"), "grabTime", System.currentTimeMillis());
		// The same map object goes into the server and back to the test, so status(order) reads
		// whatever the server has written into it since.
		orders.orders.put(no, order);
		return order;
	}

	/** The newest message of the user's message centre. */
	protected String lastMessage(User user) {
		return (String) server.part(MessagePart.class).of(user.getUsrId()).get(0).get("msgContent");
	}

	/**
	 * Keys sit at even positions with their values right after them; an odd number of arguments
	 * reads past the array and throws. Insertion order is kept, so Gson writes the fields in the
	 * order given.
	 */
	protected static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/** Logs the user in again, as after a login on this device. */
	protected void switchTo(User user) {
		// Each call issues a fresh token rather than reusing the earlier one.
		GlobalInfo.getInstance().login(user, server.part(UserPart.class).issueToken(user.getUsrId()));
	}

	/** Opens the order's detail as the user's order list does, and waits for it to show the server's order. */
	protected OrderDetailBaseActivity openDetail(User user, Map<String, Object> order) {
		switchTo(user);
		// Gson turns the map into JSON and back into the side's bean, the form in which an order
		// list row hands it over.
		Gson gson = new Gson();
		Intent intent = new Intent();
		OrderDetailBaseActivity detail;
		// The driver gets DriverOrderDetails under "driverOrderInfo"; anyone else gets
		// PassagerOrderDetails under "passagerOrderInfo".
		if (user == driver) {
			intent.putExtra("driverOrderInfo", gson.fromJson(gson.toJson(order), DriverBriefOrder.class));
			detail = Robolectric.buildActivity(DriverOrderDetails.class, intent).setup().get();
		} else {
			intent.putExtra("passagerOrderInfo", gson.fromJson(gson.toJson(order), PassengerBriefOrder.class));
			detail = Robolectric.buildActivity(PassagerOrderDetails.class, intent).setup().get();
		}
		// The test takes the appearance of tv_money as the sign that the server's order is shown.
		waitFor("the order's detail", () -> detail.findViewById(R.id.tv_money) != null);
		return detail;
	}

	/**
	 * Starts the program as the user (on the passenger's or the driver's side) and opens the ride from
	 * "我的订单" of the side menu, as the user would.
	 */
	protected OrderDetailBaseActivity fromMenu(User user) throws Exception {
		switchTo(user);
		// The last identity decides whether the launched program opens on the passenger's side or
		// the driver's.
		GlobalInfo.getInstance().setLastIdentify(user == driver ? IdentifyType.eTypeDriver : IdentifyType.eTypePassenger);
		Activity start = StartTest.launch();
		// Only the first launch in a test passes the intro; JUnit creates a new instance for each
		// test, so started begins false every time.
		if (!started) {
			start = next(start, IntroduceActivity.class);
			passIntro(start);
			started = true;
		}
		MainSlideContent main = next(start, MainSlideContent.class);
		// The menu is the child activity that the shell's LocalActivityManager holds under
		// "showMenu".
		Activity menu = main.getLocalActivityManager().getActivity("showMenu");
		ViewGroup items = (ViewGroup) menu.findViewById(R.id.linear_menu);
		// A one-element array lets the lambda store the match; if several items start with the
		// text, the last one wins.
		View[] item = { null };
		waitFor("the menu", () -> {
			for (int i = 0; i < items.getChildCount(); i++)
				if (((TextView) items.getChildAt(i)).getText().toString().startsWith("我的订单"))
					item[0] = items.getChildAt(i);
			return item[0] != null;
		});
		item[0].performClick();
		Class<? extends FragmentActivity> type = user == driver ? MainDriverOrderFragmentManager.class
				: MainPassagerOrderFragmentManager.class;
		// The host gives the shell's children no parent, so the menu starts the page on its own.
		FragmentActivity orders = page(main, type) != null ? page(main, type) : next(menu, type);
		ListView[] list = { null };
		waitFor("the ride in the list", () -> {
			// The unfinished tab is recognised by its fragment class name containing "Ing". The
			// wait holds until that tab's list has a row beyond its header and footer views.
			for (Fragment f : orders.getSupportFragmentManager().getFragments())
				if (f != null && f.getClass().getSimpleName().contains("Ing") && f.getView() != null)
					list[0] = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
			return list[0] != null && list[0].getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount();
		});
		// The first data row sits right after the headers, so its position equals the header
		// count.
		shadowOf(list[0]).performItemClick(list[0].getHeaderViewsCount());
		OrderDetailBaseActivity detail = user == driver ? next(orders, DriverOrderDetails.class)
				: next(orders, PassagerOrderDetails.class);
		waitFor("the order's detail", () -> detail.findViewById(R.id.tv_money) != null);
		return detail;
	}

	/**
	 * Set after the first launch in fromMenu, so later launches skip the intro.
	 */
	private boolean started;

	/** Waits until the detail page shows the text (its status, or a button of its bottom bar). */
	protected void waitForText(Activity activity, String text) {
		// Searches the whole window from the decor view on every poll.
		waitFor("\"" + text + "\"", () -> find(activity.getWindow().getDecorView(), text) != null);
	}

	protected static View find(View view, String text) {
		// Depth-first search: the first shown TextView (buttons included) whose text starts with
		// the wanted text wins, so a prefix also matches a longer status line. isShown skips views
		// hidden directly or through an ancestor.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	protected void tap(Activity activity, String text) {
		waitForText(activity, text);
		// Looks the view up again after the wait, because the wait keeps no reference to it.
		find(activity.getWindow().getDecorView(), text).performClick();
	}

	/** Picks an entry of the action sheet now shown. */
	protected static void pick(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.list);
		// Clicks the row by position with a null view, which still runs the list's item listener.
		list.performItemClick(null, position, position);
	}

	/** Confirms the alert now shown. */
	protected static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
	}

	protected void waitForToast(String text) {
		// The toast text must match exactly, unlike the prefix match of waitForText.
		waitFor("toast \"" + text + "\"", () -> text.equals(toast()));
	}

	protected static String toast() {
		// Returns null until a toast has been shown.
		if (ShadowToast.getLatestToast() == null)
			return null;
		View view = ShadowToast.getLatestToast().getView();
		// The program's own toast layout holds its text in tv_toast; a toast without that view
		// falls back to the text Robolectric recorded.
		TextView own = view == null ? null : (TextView) view.findViewById(R.id.tv_toast);
		return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The screen that the child returned to gets its result and comes to the front again. */
	protected static void returnTo(Activity parent, Activity child) {
		// Pausing, delivering the result and then resuming mirrors the system: onActivityResult
		// runs while the parent is paused, and then the parent returns to the front. Passing the
		// child's own intent lets Robolectric find the request code the parent started it with.
		Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		host.callActivityOnPause(parent);
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		host.callActivityOnResume(parent);
	}

	protected int status(Map<String, Object> order) {
		// Read as a Number because the value may be an Integer or a Long, depending on who wrote
		// it.
		return ((Number) order.get("orderStatus")).intValue();
	}

	@Test
	public void passengerCancelsDriverAgreesThenComplains() throws Exception {
		Map<String, Object> order = grabbedOrder();
		OrderDetailBaseActivity mine = fromMenu(passenger);
		// Waiting for the pay button first ensures the bottom bar is built before the cancel is
		// tapped.
		waitForText(mine, "前往支付");
		tap(mine, "取消订单");
		// Picks the first cancel reason in the action sheet.
		pick(0);
		waitForText(mine, "订单已取消");
		// Status 3 means cancelled, and the driver is told through the message centre.
		assertEquals(3, status(order));
		assertEquals("乘客已取消订单", lastMessage(driver));

		OrderDetailBaseActivity his = fromMenu(driver);
		// The driver's detail asks whether the cancel was agreed beforehand.
		waitForText(his, "乘客已取消订单,如已事先沟通好,请点击已协商");
		tap(his, "已协商");
		waitForText(his, "投诉");
		assertEquals(PayPart.SETTLED, order.get("cancelStatus"));
		assertEquals("车主已确认取消经过协商", lastMessage(passenger));

		// Once the cancel is settled, btn_next in the bar leads to the complaint screen.
		his.findViewById(R.id.btn_next).performClick();
		UserComplainActivity complain = next(his, UserComplainActivity.class);
		complain.findViewById(R.id.btn_do_next).performClick();
		confirm();
		waitFor("the complaint", () -> complain.isFinishing());
		returnTo(his, complain);
		waitForText(his, "已投诉");
		PayPart pay = server.part(PayPart.class);
		// Exactly one complaint is recorded, from the driver against the passenger.
		assertEquals(1, pay.complaints.size());
		assertEquals(driver.getUsrId(), pay.complaints.get(0).get("usrFrom"));
		assertEquals(passenger.getUsrId(), pay.complaints.get(0).get("usrTo"));
		// A second complaint screen built from the same intent is refused with the
		// already-complained toast.
		UserComplainActivity again = Robolectric.buildActivity(UserComplainActivity.class, complain.getIntent()).setup().get();
		again.findViewById(R.id.btn_do_next).performClick();
		confirm();
		waitForToast("您已投诉过该订单");
	}

	@Test
	public void driverRemindsTakesCashAndBothReview() {
		Map<String, Object> order = grabbedOrder();
		OrderDetailBaseActivity his = openDetail(driver, order);
		// Tapping the departure opens the route map; only the intent it started is checked here.
		his.findViewById(R.id.linear_depart).performClick();
		Intent route = shadowOf(his).getNextStartedActivity();
		assertEquals(MapRouteStartEndActivity.class.getName(), route.getComponent().getClassName());
		// Its map animates the camera frame by frame, which never ends while the host's clock stands
		// still: closed again at once.
		Robolectric.buildActivity(MapRouteStartEndActivity.class, route).setup().pause().stop().destroy();

		tap(his, "提醒支付");
		waitForToast("已提醒支付");
		// One reminder is counted under the order number.
		assertEquals(1, (int) server.part(PayPart.class).reminders.get(order.get("orderNo")));
		assertEquals("车主提醒您支付订单", lastMessage(passenger));
		// Confirming the cash payment sets status 2 and goes straight to the review screen.
		tap(his, "乘客已现金支付");
		confirm();
		WriterReview review = next(his, WriterReview.class);
		assertEquals(2, status(order));
		assertEquals("车主已确认收到现金", lastMessage(passenger));
		// Submitted without touching the stars; the check below reads this review's score as 5.
		review.findViewById(R.id.btn_do_next).performClick();
		next(review, OperationSuccessActivity.class);
		returnTo(his, review);
		waitForText(his, "您已评价，等待乘客评价");

		OrderDetailBaseActivity mine = openDetail(passenger, order);
		tap(mine, "评价车主");
		WriterReview mineReview = next(mine, WriterReview.class);
		((RatingBar) mineReview.findViewById(R.id.ratingBar)).setRating(3);
		mineReview.findViewById(R.id.btn_do_next).performClick();
		next(mineReview, OperationSuccessActivity.class);
		returnTo(mine, mineReview);
		waitForText(mine, "订单已完成，双方已互评");
		// Status 8 once both sides have reviewed.
		assertEquals(8, status(order));
		List<Map<String, Object>> reviews = server.part(ProfilePart.class).comments;
		// The driver's review comes first with 5 stars, and the passenger's second with 3.
		assertEquals(5, reviews.get(0).get("score"));
		assertEquals(passenger.getUsrId(), reviews.get(1).get("usrFrom"));
		assertEquals(3, reviews.get(1).get("score"));
	}

	@Test
	public void actionOnOrderTheOtherSideCancelledIsRefused() {
		Map<String, Object> order = grabbedOrder();
		// The driver's page is opened before the cancel, so its bar still offers both actions.
		OrderDetailBaseActivity his = openDetail(driver, order);
		waitForText(his, "提醒支付");
		OrderDetailBaseActivity mine = openDetail(passenger, order);
		tap(mine, "取消订单");
		pick(0);
		waitForText(mine, "订单已取消");

		// openDetail logged the passenger in, so the driver's token must be made current again for
		// his calls.
		switchTo(driver);
		tap(his, "提醒支付");
		waitForToast("订单已取消");
		// Clears the first toast so that the second wait cannot be satisfied by it.
		ShadowToast.reset();
		tap(his, "乘客已现金支付");
		confirm();
		waitForToast("订单已取消");
		assertEquals(3, status(order));
		// Neither refused action left a reminder behind.
		assertTrue(server.part(PayPart.class).reminders.isEmpty());
	}

	@Test
	public void reviewWithNoStarsCountsAsOneStar() {
		Map<String, Object> order = grabbedOrder();
		// Status 2 (paid, as after a payment) is written straight into the server's order, so the
		// passenger can review at once.
		order.put("orderStatus", 2);
		OrderDetailBaseActivity mine = openDetail(passenger, order);
		tap(mine, "评价车主");
		WriterReview review = next(mine, WriterReview.class);
		((RatingBar) review.findViewById(R.id.ratingBar)).setRating(0);
		// Zero stars already shows as 1分, and the server stores a score of 1.
		assertEquals("1分", ((TextView) review.findViewById(R.id.tv_ratingBar)).getText().toString());
		review.findViewById(R.id.btn_do_next).performClick();
		next(review, OperationSuccessActivity.class);
		returnTo(mine, review);
		waitForText(mine, "您已评价，等待车主评价");
		assertEquals(1, server.part(ProfilePart.class).comments.get(0).get("score"));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the order's detail as the passenger and taps its pay button. */
	protected PayMainActivity startPay(Map<String, Object> order) {
		OrderDetailBaseActivity mine = openDetail(passenger, order);
		tap(mine, "前往支付");
		return next(mine, PayMainActivity.class);
	}

	@Test
	public void passengerPaysByBalanceWithTheRideCoupon() throws Exception {
		Map<String, Object> order = grabbedOrder();
		// A 10 yuan coupon (1000 fen) on the order, plus 80 yuan in the wallet.
		order.put("couponAmount", 1000L);
		WalletPart wallet = server.part(WalletPart.class);
		wallet.credit(passenger.getUsrId(), 8000, "充值");
		OrderDetailBaseActivity mine = fromMenu(passenger);
		tap(mine, "前往支付");
		PayMainActivity pay = next(mine, PayMainActivity.class);
		// 50 yuan less the 10 yuan coupon leaves 40 to take from the balance, so nothing remains
		// to pay by other means.
		assertEquals("- 10.00", text(pay, R.id.tv_coupon_pay));
		assertEquals("- 40.00", text(pay, R.id.tv_amount_pay));
		assertEquals("0.00", text(pay, R.id.tv_final_need_pay));
		pay.findViewById(R.id.btn_do_next).performClick();
		next(pay, OperationSuccessActivity.class);
		assertEquals(2, status(order));
		// 8000 − 4000 leaves 4000 for the passenger, while the driver's account receives the full
		// 5000, coupon share included.
		assertEquals(4000, wallet.account(passenger.getUsrId()).amount);
		assertEquals(5000, wallet.account(driver.getUsrId()).amount);
		// the paid ride gives the passenger a red envelope to share
		PassagerShareOrder.showRedEnvelopes = null;
		returnTo(mine, pay);
		waitFor("the red envelope", () -> PassagerShareOrder.showRedEnvelopes != null);
		PassagerShareOrder.showRedEnvelopes.performClick();
		// The red envelope screen shows an amount of 5.
		assertEquals("5", text(next(mine, PassagerShareOrder.class), R.id.tv_redpacket_amount));
		// The driver's side now offers to review the passenger.
		waitForText(openDetail(driver, order), "评价乘客");
	}

	@Test
	public void driverSharesTheRideHeJustGrabbed() {
		Map<String, Object> order = grabbedOrder();
		switchTo(driver);
		Gson gson = new Gson();
		Intent intent = new Intent().putExtra("driverOrderInfo", gson.fromJson(gson.toJson(order), DriverBriefOrder.class));
		// Starting the grabbed order's detail first opens the grab animation, which next checks
		// for.
		DriverGrabOrderDetails grabbed = Robolectric.buildActivity(DriverGrabOrderDetails.class, intent).setup().get();
		next(grabbed, DriverGrabAnimation.class);
		tap(grabbed, "分享");
		// The share screen shows the driver's income from the 5000 fen order.
		assertEquals("收益￥50.00", text(next(grabbed, DriverShareOrder.class), R.id.tv_amount));
	}

	@Test
	public void alipayWechatAndUnionPayLeaveTheOrderUnpaid() {
		Map<String, Object> order = grabbedOrder();
		PayMainActivity pay = startPay(order);
		// Paying with the method selected on opening ends as unfinished.
		pay.findViewById(R.id.btn_do_next).performClick();
		waitForToast("支付未完成");

		// Each attempt uses a fresh pay screen.
		pay = startPay(order);
		pay.findViewById(R.id.linear_choose_pay).performClick();
		PayTypeChooseActivity choose = next(pay, PayTypeChooseActivity.class);
		choose.findViewById(R.id.linear_weixin_pay).performClick();
		// The chosen method is handed back, and the icon switches to WeChat's.
		returnTo(pay, choose);
		ImageView icon = (ImageView) pay.findViewById(R.id.iv_zhifubao_icon);
		assertEquals(R.drawable.i_ico_pay_weixin, shadowOf(icon.getDrawable()).getCreatedFromResId());
		pay.findViewById(R.id.btn_do_next).performClick();
		// With WeChat absent from the device, the payment stops with a toast.
		waitForToast("没有安装微信");

		pay.findViewById(R.id.linear_choose_pay).performClick();
		choose = next(pay, PayTypeChooseActivity.class);
		choose.findViewById(R.id.linear_union_pay).performClick();
		returnTo(pay, choose);
		pay.findViewById(R.id.btn_do_next).performClick();
		// The UnionPay screen closes at once because its plugin is missing.
		assertTrue(next(pay, UnionPayBaseActivity.class).isFinishing());
		assertEquals("未安装银联支付控件，支付未完成", toast());
		assertEquals(1, status(order));
		// Three attempts leave three pay orders on the server, and the order stays unpaid at
		// status 1.
		assertEquals(3, server.part(PayPart.class).payOrders.size());
	}

	@Test
	public void payByBalanceThatFellMeanwhileIsRefused() {
		Map<String, Object> order = grabbedOrder();
		WalletPart wallet = server.part(WalletPart.class);
		wallet.credit(passenger.getUsrId(), 5000, "充值");
		PayMainActivity pay = startPay(order);
		// 5000 in the wallet covers the 5000 order, so nothing remains to pay.
		assertEquals("0.00", text(pay, R.id.tv_final_need_pay));
		// The balance drops to 3000 after the screen has shown it, so the payment is refused and
		// the screen stays open.
		wallet.charge(passenger.getUsrId(), 2000, "另一笔支付");
		pay.findViewById(R.id.btn_do_next).performClick();
		waitForToast("账户余额不足");
		assertFalse(pay.isFinishing());
		assertEquals(1, status(order));
		assertEquals(3000, wallet.account(passenger.getUsrId()).amount);
	}

	/** The older balance screen takes the same order and account as the pay screen, and lets a coupon lower the amount. */
	@Test
	public void couponChosenOnTheBalanceScreenLowersThePayment() {
		Map<String, Object> order = grabbedOrder();
		WalletPart wallet = server.part(WalletPart.class);
		wallet.credit(passenger.getUsrId(), 4000, "充值");
		long now = System.currentTimeMillis();
		// A 15 yuan coupon valid from one second ago to one day ahead.
		WalletPart.Coupon coupon = wallet.give(passenger.getUsrId(), "新人券", 1500, now - 1000, now + 86400000);
		OrderDetailBaseActivity mine = openDetail(passenger, order);
		tap(mine, "前往支付");
		// Takes the intent the detail started and redirects it to PayUseAmountActivity, keeping
		// the same extras.
		Intent intent = shadowOf(mine).getNextStartedActivity().setClass(mine, PayUseAmountActivity.class);
		PayUseAmountActivity pay = Robolectric.buildActivity(PayUseAmountActivity.class, intent).setup().get();
		assertEquals("￥50.00", text(pay, R.id.tv_real_pay));
		pay.findViewById(R.id.linear_coupon).performClick();
		CouponListOrderActivity coupons = next(pay, CouponListOrderActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		// The list loads from the server, and the single coupon must appear before it can be
		// picked.
		waitFor("the order's coupons", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		returnTo(pay, coupons);
		// 5000 less the 1500 coupon leaves 35.00 to pay.
		assertEquals("￥35.00", text(pay, R.id.tv_real_pay));
		pay.findViewById(R.id.btn_do_next).performClick();
		next(pay, OperationSuccessActivity.class);
		assertEquals(2, status(order));
		assertEquals("乘客已支付订单", lastMessage(driver));
		// 4000 − 3500 leaves 500 in the wallet, and the coupon is marked used.
		assertEquals(500, wallet.account(passenger.getUsrId()).amount);
		assertTrue(coupon.used);
	}
}
