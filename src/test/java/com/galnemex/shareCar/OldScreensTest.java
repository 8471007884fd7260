/*
 * Publishes a passenger's ride request directly to the server's form endpoint, then starts the
 * program from its launcher through the intro to the side-menu shell and its passenger map. The
 * map's function panel shows a tip on the last request; clicking it opens RouteMeDetailsActivity,
 * whose cancel button and confirmation dialog withdraw the request. The test then checks three
 * things: the result the detail hands back, the server's order status, and that the resumed map no
 * longer shows the request in its tip.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.Places;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.server.OrderPart;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The route job of the older flow where the current program joins it: the map's tip on the
 * passenger's last request opens his own route, where he withdraws it. The older screens that
 * publish and list routes (RoutePublishActivity, MyRouteListActivity) and the older home screens
 * are started only from the older home screens, which nothing in the program opens.
 */
public class OldScreensTest extends AppTest {

	@Test
	public void withdrawOwnRouteFromTheMapTip() throws Exception {
		loginAs("13900000031");
		// The first search hit for each keyword supplies the city, name and coordinates that the
		// form sends.
		Places.Place a = Places.search("人民广场", "").get(0), b = Places.search("东方明珠", "").get(0);
		// Departure is one hour ahead (3600000 ms); city and address are URL-encoded, while
		// coordinates go as plain numbers.
		String form = "departCity=" + enc(a.city) + "&departAddr=" + enc(a.name) + "&departLat=" + a.lat
				+ "&departLon=" + a.lng + "&destCity=" + enc(b.city) + "&destAddr=" + enc(b.name) + "&destLat=" + b.lat
				+ "&destLon=" + b.lng + "&carLevel=1&departTime=" + (System.currentTimeMillis() + 3600000);
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("sharecar.domain") + "/usr/caree/pubp").openConnection();
		http.setDoOutput(true);
		// The token from the login above marks the request as this passenger's.
		http.setRequestProperty("accessToken", GlobalInfo.getInstance().getToken());
		http.getOutputStream().write(form.getBytes("UTF-8"));
		// Asking for the answer is what completes the exchange; the body itself is not read.
		http.getInputStream().close();
		// Relies on the server's order map holding only this request, so its first key is the new
		// order's number.
		String no = server.part(OrderPart.class).orders.keySet().iterator().next();

		IntroduceActivity intro = next(StartTest.launch(), IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		MainMapViewActivity map = page(main, MainMapViewActivity.class);
		LinearLayout panel = (LinearLayout) map.findViewById(R.id.linear_function_panel);
		// The tip ends with departure→destination of the request once the panel has built its
		// first child.
		waitFor("the tip on the last request", () -> panel.getChildCount() > 0 && tip(map).endsWith("人民广场→东方明珠"));
		assertEquals(View.VISIBLE, panel.findViewById(R.id.image_arrow_right).getVisibility());
		// The panel's first child is the clickable tip that leads to the request.
		panel.getChildAt(0).performClick();
		RouteMeDetailsActivity detail = next(map, RouteMeDetailsActivity.class);
		waitFor("the offer to cancel", () -> "取消订单".equals(((TextView) detail.findViewById(R.id.btn_next)).getText().toString()));

		detail.findViewById(R.id.btn_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor("the route withdrawn", detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		DriverBriefOrder result = (DriverBriefOrder) shadowOf(detail).getResultIntent().getSerializableExtra("driverOrderInfo");
		// Status 3 marks the request as withdrawn, both in the result handed back to the map and
		// on the server.
		assertEquals(3, result.getIntStatus());
		assertEquals(3, server.part(OrderPart.class).orders.get(no).get("orderStatus"));

		map.onResume(); // back on the map: no request is left to show
		waitFor("the tip without a request", () -> tip(map).startsWith("附近"));
		// With no request left, the arrow that led to it is hidden.
		assertEquals(View.GONE, panel.findViewById(R.id.image_arrow_right).getVisibility());
	}

	/**
	 * Reads the tip label inside the map's function panel, the same view the waits above poll.
	 */
	private static String tip(Activity map) {
		return ((TextView) map.findViewById(R.id.linear_function_panel).findViewById(R.id.tv_tip_text)).getText().toString();
	}

	private static String enc(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
