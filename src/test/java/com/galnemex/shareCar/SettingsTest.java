/*
 * Walks the app's settings and start-up behaviour under Robolectric: about and feedback, logout,
 * the licence page during registration, the offline map, the web view's JavaScript bridge, the
 * background location recorder, and the data sync at launch. Tests start from a launch, often
 * logged in through settings(). They check both the screens and what the server parts
 * (SettingPart, StartPart, UserPart) received. Idling the main looper or calling waitFor covers
 * work that finishes after the click.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.BookTimeRule;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.frame.model.CarSeries;
import com.galnemex.frame.model.Locations;
import com.galnemex.frame.model.OfflineCity;
import com.galnemex.frame.model.OpenCity;
import com.galnemex.server.SettingPart;
import com.galnemex.server.StartPart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.app.AppEvent;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.activitys.schema.JsInterfaceBody;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.commom.login.ReadUserLicense;
import com.galnemex.shareCar.ui.commom.login.RegisterActivity;
import com.galnemex.shareCar.ui.commom.profile.AboatGalnemex;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.commom.profile.WriterFeedBack;
import com.galnemex.shareCar.ui.commom.profile.setting.OfflineMapDataActivity;
import com.galnemex.shareCar.ui.commom.profile.setting.SetingControlPanel;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.passenger.profile.PassagerAuthor;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.vendor.record.RecordService;
import com.galnemex.shareCar.widget.WithClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** Settings, offline map, web pages, background location and the start-up data update. */
public class SettingsTest extends AppTest {

	private MainSlideContent start() throws Exception {
		IntroduceActivity intro = next(StartTest.launch(), IntroduceActivity.class);
		// passIntro must take the intro screen forward before the main slide content can be
		// expected.
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	/** Logs in, starts the program and opens the settings: the side menu's header, then my centre's title button. */
	private SetingControlPanel settings() throws Exception {
		loginAs("13900000041");
		Activity menu = start().getLocalActivityManager().getActivity("showMenu");
		menu.findViewById(R.id.linear_user_heard).performClick();
		UserCenterActivity center = next(menu, UserCenterActivity.class);
		// On my centre, btn_next is the title bar button that leads to settings.
		center.findViewById(R.id.btn_next).performClick();
		return next(center, SetingControlPanel.class);
	}

	private static String toast() {
		// Returns an empty string rather than null when there is no toast, so callers can compare
		// its text directly.
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** Checks the question of the dialog on screen and answers yes. */
	private static void confirm(String question) {
		// Expects the app's own dialog layout, with a content text and a yes button.
		assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
	}

	/** The class of the next activity that the screen started, or null. */
	private static String started(Activity from) {
		// Each call consumes one started intent, so a second call reports only a further start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void aboutChecksVersionFeedbackIsSentAndLogoutClearsTheUser() throws Exception {
		SetingControlPanel panel = settings();
		// Clears earlier toasts so the wait below sees only the version check's toast.
		ShadowToast.reset();
		panel.findViewById(R.id.linear_about_us).performClick();
		AboatGalnemex about = next(panel, AboatGalnemex.class);
		waitFor("the version check", () -> "当前已是最新版本".equals(toast()));
		about.findViewById(R.id.linear_submit_feedback).performClick();
		WriterFeedBack feedback = next(about, WriterFeedBack.class);
		((EditText) feedback.findViewById(R.id.edit_text)).setText("司机很准时");
		feedback.findViewById(R.id.btn_do_next).performClick();
		next(feedback, OperationSuccessActivity.class);
		Map<String, Object> sent = server.part(SettingPart.class).feedback.get(0);
		assertEquals("司机很准时", sent.get("content"));
		// The id may be stored as any number type, so both sides are compared as long.
		assertEquals(GlobalInfo.getInstance().getUserId().longValue(), ((Number) sent.get("usrId")).longValue());

		// A one-element array lets the anonymous receiver count the broadcasts it gets.
		int[] told = { 0 };
		LocalBroadcastManager.getInstance(panel).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told[0]++;
			}
		}, new IntentFilter(AppEvent.ACTION_USER_LOGIN_OUT));
		panel.findViewById(R.id.btn_login_out).performClick();
		confirm("确定要退出登录吗?");
		assertFalse(GlobalInfo.getInstance().isLogin());
		// Local broadcasts are delivered through the main looper, so it is idled before counting,
		// and exactly one broadcast must arrive.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, told[0]);
		assertTrue(panel.isFinishing());
		// The server drops the token only after the client has already logged out, so the test
		// waits for it.
		waitFor("the server's logout", () -> server.part(UserPart.class).tokens.isEmpty());
	}

	@Test
	public void feedbackWithoutTextIsNotSent() throws Exception {
		SetingControlPanel panel = settings();
		panel.findViewById(R.id.linear_about_us).performClick();
		AboatGalnemex about = next(panel, AboatGalnemex.class);
		about.findViewById(R.id.linear_submit_feedback).performClick();
		WriterFeedBack feedback = next(about, WriterFeedBack.class);
		feedback.findViewById(R.id.btn_do_next).performClick();
		assertEquals("请输入反馈文字", toast());
		// Idling the main looper first makes sure any feedback request would already have gone
		// out.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(server.calls.contains("/msg/common/bk"));
		assertNull(shadowOf(feedback).getNextStartedActivity());
	}

	@Test
	public void registrationShowsTheUserLicence() throws Exception {
		Activity map = page(start(), MainMapViewActivity.class);
		map.findViewById(R.id.btn_next).performClick();
		LoginWellcomeActivity welcome = next(map, LoginWellcomeActivity.class);
		((WithClearEditText) welcome.findViewById(R.id.ed_phone_num)).setText("13800002222");
		welcome.findViewById(R.id.btn_retry).performClick();
		RegisterActivity register = next(welcome, RegisterActivity.class);
		register.findViewById(R.id.tv_license).performClick();
		// The licence fragment is committed asynchronously, so the looper runs before the fragment
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment licence = register.getSupportFragmentManager().findFragmentById(R.id.frame_content);
		assertTrue(licence instanceof ReadUserLicense);
		WebView page = (WebView) licence.getView().findViewById(R.id.webView);
		assertEquals("file:///android_asset/licence.html", shadowOf(page).getLastLoadedUrl());
		register.getAssets().open("licence.html").close(); // the page ships with the app
	}

	@Test
	public void offlineMapDownloadsAfterAskingOffWifiAndDeletes() throws Exception {
		SetingControlPanel panel = settings();
		panel.findViewById(R.id.linear_offline_mapdata).performClick();
		OfflineMapDataActivity offline = next(panel, OfflineMapDataActivity.class);
		ListView list = (ListView) offline.findViewById(R.id.listView);
		// The adapter items are the OfflineCity objects themselves, so status changes show up on
		// city.
		OfflineCity city = (OfflineCity) list.getAdapter().getItem(0);
		assertEquals("北京", city.getCity());
		assertEquals("待下载", city.getStatus());
		list.performItemClick(null, 0, 0);
		// Off Wi-Fi, tapping a city that is waiting to download first asks for confirmation.
		confirm("当前不是Wifi网络,继续下载?");
		assertEquals("开始下载", city.getStatus());
		waitFor("the download", () -> "下载完成".equals(city.getStatus()));

		// Tapping a downloaded city offers deletion instead, and deleting sets it back to waiting.
		list.performItemClick(null, 0, 0);
		confirm("删除离线地图?");
		assertEquals("已删除离线地图数据", toast());
		assertEquals("待下载", city.getStatus());
	}

	@Test
	public void webPageCallsTheAppThroughItsBridge() throws Exception {
		SetingControlPanel panel = settings();
		panel.findViewById(R.id.linear_about_us).performClick();
		AboatGalnemex about = next(panel, AboatGalnemex.class);
		about.findViewById(R.id.linear_about_us).performClick();
		WebViewActivity web = next(about, WebViewActivity.class);
		WebView page = (WebView) web.findViewById(R.id.webView);
		// The about page loads with a visitTimes query parameter.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://act.carpool.example/about.html?visitTimes="));
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "关于我们~_~"); // nothing after the separator
		assertEquals("关于我们", ((TextView) web.findViewById(R.id.title)).getText().toString());
		// a link off the site opens in the browser, where the page can't reach the bridge
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Links on the app's own site stay in the web view (false). Other hosts are taken over
		// (true) and sent out as an ACTION_VIEW intent.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://act.carpool.example/doc/CreditPoint.html"));
		assertTrue(client.shouldOverrideUrlLoading(page, "http://other.example/page.html"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());

		// The bridge is registered under the name galnemex.
		JsInterfaceBody bridge = (JsInterfaceBody) shadowOf(page).getJavascriptInterface("galnemex");
		// Action 2 opens passenger authorisation. Action 9 starts nothing, which the null check
		// below confirms.
		bridge.author_user(0, 2);
		assertEquals(PassagerAuthor.class.getName(), started(web));
		bridge.author_user(0, 9); // an action the app doesn't know
		assertNull(started(web));
		// Once logged out, an order detail request from the page goes to the login welcome screen
		// instead.
		GlobalInfo.getInstance().logOut();
		bridge.order_details_passager("20160101001");
		assertEquals(LoginWellcomeActivity.class.getName(), started(web));
	}

	@Test
	public void recordsPositionsInTheBackgroundAndUploadsThem() throws Exception {
		server.part(StartPart.class).gps.put("upCount", 1); // upload each point kept
		loginAs("13900000031");
		start();
		Application app = RuntimeEnvironment.getApplication();
		Intent asked = shadowOf(app).getNextStartedService();
		assertEquals(RecordService.class.getName(), asked.getComponent().getClassName());
		// The service is built from the intent the app started and given a start command by hand,
		// because Robolectric only records the start.
		ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, asked).create().startCommand(0, 1);
		SettingPart part = server.part(SettingPart.class);
		List<Map<String, Object>> track = part.track;
		waitFor("the track uploaded", () -> track.size() == 1);
		waitFor("the city reported", () -> !part.devices.isEmpty());
		// The device record carries the reported city, and the first uploaded point carries these
		// coordinates.
		assertEquals("北京市", part.devices.values().iterator().next().get("city"));
		assertEquals(39.908823, (Double) track.get(0).get("lat"), 1e-6);
		assertEquals(116.397470, (Double) track.get(0).get("lon"), 1e-6);
		// Once the points are uploaded, the local point table is emptied.
		waitFor("uploaded points dropped", () -> Locations.getDbSize() == 0);

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm beat = shadowOf(alarms).getNextScheduledAlarm();
		// An hourly repeating alarm restarts the service. Firing it by hand and idling the looper
		// must start the service again.
		assertEquals(60 * 60 * 1000, beat.getIntervalMs());
		beat.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RecordService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		service.destroy();
		// Destroying the service cancels that alarm.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void startBringsServerDataIntoTheLocalDatabase() throws Exception {
		StartPart data = server.part(StartPart.class);
		start();
		List<String> cities = new ArrayList<String>();
		for (OpenCity city : OpenCity.getOpenedCityList())
			cities.add(city.getName());
		// Order matters: the opened cities are listed in exactly this sequence.
		assertEquals("[北京, 广州, 上海]", cities.toString());
		assertEquals("[A, D, F]", new TreeSet<String>(CarBrand.getCarBrandGroupsByPinyin().keySet()).toString());
		assertEquals(2, CarSeries.getCarSerList(1).size());
		assertEquals(15, BookTimeRule.getBookMinTime());
		// After the sync, the local last-update time equals the server's modifiedTime.
		assertEquals(data.modifiedTime, GlobalInfo.getInstance().getLastUpdateTime());

		data.cities.add(new HashMap<String, Object>(Map.of("id", 30L, "name", "深圳", "py", "shenzhen", "isValid", 1)));
		data.modifiedTime++; // the server opens a city: the next start brings it in
		next(StartTest.launch(), MainSlideContent.class);
		// The new city is pulled in because modifiedTime is now past the stored time, and the
		// stored time moves up to match.
		assertEquals(4, OpenCity.getOpenedCityList().size());
		assertEquals(data.modifiedTime, GlobalInfo.getInstance().getLastUpdateTime());
	}
}
