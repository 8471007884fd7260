package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.model.User;
import com.galnemex.server.WalletPart;
import com.galnemex.server.OrderPart;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListPublishActivity;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.commom.activitys.ShowHasOpenedCity;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.ui.passenger.adapter.PassagerOrderListAdapter;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewPublishActivity;
import com.galnemex.shareCar.ui.passenger.main.MainPassagerOrderFragmentManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.shareCar.ui.passenger.route.PublishPathWaitActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

public class PassengerOrderTest extends AppTest {

	/** Delivers the result of a finished screen to the one that started it, as the system does. */
	private void back(Activity host, Activity finished) {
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
		shadowOf(found).performItemClick(0);
		back(map, search);
	}

	/** Opens the passenger's orders from the side menu of the shell. */
	private MainPassagerOrderFragmentManager openOrders(MainSlideContent main) {
		Activity menu = main.getLocalActivityManager().getActivity("showMenu");
		// Robolectric's getParent() ignores the group that embeds an activity: tell it.
		shadowOf(menu).setParent(main);
		LinearLayout items = (LinearLayout) menu.findViewById(R.id.linear_menu);
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().startsWith("我的订单"))
				items.getChildAt(i).performClick();
		return page(main, MainPassagerOrderFragmentManager.class);
	}

	/** The list of the unfinished or the finished tab (its first row is the pull header). */
	private static ListView orderList(Activity orders, boolean finished) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.pull_refresh_list) == null)
				continue;
			ListView list = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.pull_refresh_list)).getRefreshableView();
			if (((PassagerOrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).isFinishedOrder() == finished)
				return list;
		}
		return null;
	}

	@Test
	public void requestRideFromTheMap() throws Exception {
		User me = loginAs("13900000001");
		long now = System.currentTimeMillis();
		server.part(WalletPart.class).give(me.getUsrId(), "新人券", 500, now - 86400000L, now + 30 * 86400000L);
		Activity splash = StartTest.launch();
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		MainMapViewActivity map = page(main, MainMapViewActivity.class);
		TextView depart = (TextView) map.findViewById(R.id.tv_label_depart);
		waitFor("departure from the location", () -> depart.getText().length() > 0);
		System.out.println("DEPART " + depart.getText());

		map.findViewById(R.id.btn_next).performClick();
		ShowHasOpenedCity city = next(map, ShowHasOpenedCity.class);
		ListView cities = (ListView) city.findViewById(R.id.listView);
		System.out.println("CITIES " + cities.getCount());
		for (int i = 0; i < cities.getCount(); i++)
			if ("上海".equals(((com.galnemex.frame.model.OpenCity) cities.getItemAtPosition(i)).getName()))
				shadowOf(cities).performItemClick(i);
		back(map, city);
		System.out.println("TITLE " + ((TextView) map.findViewById(R.id.btn_next)).getText());
		place(map, R.id.tv_label_depart, "人民广场");
		place(map, R.id.tv_label_dest, "东方明珠");
		System.out.println("ROUTE " + depart.getText() + " -> " + ((TextView) map.findViewById(R.id.tv_label_dest)).getText());

		map.findViewById(R.id.tv_label_timetogo).performClick();
		TimePickerActivity time = next(map, TimePickerActivity.class);
		time.findViewById(R.id.select).performClick();
		back(map, time);
		System.out.println("TIME " + ((TextView) map.findViewById(R.id.tv_label_timetogo)).getText());

		map.findViewById(R.id.btn_call_next).performClick();
		MainMapViewPublishActivity publish = next(map, MainMapViewPublishActivity.class);
		TextView money = (TextView) publish.findViewById(R.id.tv_price_money);
		waitFor("the price", () -> money.getText().length() > 0);
		System.out.println("PRICE " + money.getText() + " " + ((TextView) publish.findViewById(R.id.tv_price_miles)).getText()
				+ " " + ((TextView) publish.findViewById(R.id.tv_coupon_name)).getText());
		publish.findViewById(R.id.linear_counpon_action).performClick();
		CouponListPublishActivity coupons = next(publish, CouponListPublishActivity.class);
		ListView couponList = (ListView) coupons.findViewById(R.id.list_coupon);
		System.out.println("COUPONS " + couponList.getCount());
		shadowOf(couponList).performItemClick(0);
		back(publish, coupons);
		System.out.println("PRICE " + money.getText() + " " + ((TextView) publish.findViewById(R.id.tv_coupon_name)).getText());
		// The wait screen's tip pulses without end: frames must wait for the clock, or idling never ends.
		ShadowChoreographer.setPaused(true);
		publish.findViewById(R.id.btn_publish_route).performClick();
		PublishPathWaitActivity wait = next(publish, PublishPathWaitActivity.class);
		back(map, publish);
		System.out.println("ORDERS " + server.part(OrderPart.class).orders);
		TextView near = (TextView) wait.findViewById(R.id.tv_near_cars);
		waitFor("the count of drivers", () -> "3".equals(near.getText().toString()));
		wait.findViewById(R.id.btn_next).performClick();
		waitFor("the wait screen to close", wait::isFinishing);

		MainPassagerOrderFragmentManager orders = openOrders(main);
		waitFor("the waiting order", () -> orderList(orders, false) != null && orderList(orders, false).getCount() == 2);
		ListView ing = orderList(orders, false);
		System.out.println("ROW " + ((TextView) ing.getChildAt(1).findViewById(R.id.tv_status)).getText());
	}
}
