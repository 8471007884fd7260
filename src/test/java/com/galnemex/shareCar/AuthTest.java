/*
 * Robolectric tests of the passenger ID check and the driver licence check, each driven through
 * the app's own screens. start() logs in a fresh user, resets the three auth fields to -1 on both
 * the server record and the local User, and walks the intro to the side-menu shell. The helpers
 * stand in for the user's taps: photo answers the picker sheet's camera and cropper with generated
 * JPEGs, car walks the brand and series lists, and choose and type fill forms. Each test then
 * checks what the fake server's UserPart and AuthPart recorded, such as auth states 0 for pending,
 * a green-channel flag, and the submitted fields. start() must run first in each test, because it
 * sets userId, which the assertions use to find the record.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbCarSer;
import com.galnemex.frame.model.User;
import com.galnemex.server.AuthPart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.ui.commom.author.DriverEasyAccessActivity;
import com.galnemex.shareCar.ui.commom.author.PassEasyAccessActivity;
import com.galnemex.shareCar.ui.commom.author.ShowAuthorRefuse;
import com.galnemex.shareCar.ui.commom.author.ShowAuthorWait;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.owner.cars.CarModelListActivity;
import com.galnemex.shareCar.ui.owner.cars.CarSeriesListActivity;
import com.galnemex.shareCar.ui.owner.main.MainDriverGrabFragmentManager;
import com.galnemex.shareCar.ui.owner.steup.MainToBeOwerActivity;
import com.galnemex.shareCar.ui.owner.steup.TobeOwerNormalFirst;
import com.galnemex.shareCar.ui.owner.steup.TobeOwerNormalSecond;
import com.galnemex.shareCar.ui.passenger.profile.PassagerAuthor;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.widget.WithClearEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Passenger ID and driver authentication. */
public class AuthTest extends AppTest {

	/**
	 * Set by start() and used by every test to look up this user's record in UserPart and
	 * AuthPart.
	 */
	private long userId;

	/** A new user as registration makes it (nothing submitted), logged in; the program started to its shell. */
	private MainSlideContent start() throws Exception {
		// loginAs also installs this user as the global one, so the screens and the server record
		// below describe the same account.
		User user = loginAs("13900000001");
		userId = user.getUserId();
		for (String field : new String[] { "idAuth", "driverAuth", "drivingAuth" })
			server.part(UserPart.class).users.get(userId).put(field, -1);
		// The local User is set to match the server, so screens that read GlobalInfo rather than
		// asking the server see the same unsubmitted state.
		user.setIdAuth(-1);
		user.setDriverAuth(-1);
		user.setDrivingAuth(-1);
		GlobalInfo.getInstance().setUser(user);
		// Copies the sharecar.domain property into sharecar.upyun before the app starts, so both
		// properties hold the same value.
		System.setProperty("sharecar.upyun", System.getProperty("sharecar.domain"));
		// The intro must be passed before next() can yield the shell; each step is found as the
		// activity the previous one started.
		IntroduceActivity intro = next(StartTest.launch(), IntroduceActivity.class);
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	/** The shell's side menu; the host's getParent() ignores the parent that the shell attaches, so it is set here. */
	private static Activity menu(MainSlideContent main) {
		// Looked up each time from the shell's LocalActivityManager under the id showMenu, so the
		// parent is set again on every call.
		Activity menu = main.getLocalActivityManager().getActivity("showMenu");
		shadowOf(menu).setParent(main);
		return menu;
	}

	/**
	 * Takes a photo for a picture view as a user does: the picker sheet, the camera and the cropper (device
	 * apps, played here: each writes a JPEG to the file its intent names), then the sheet's answer.
	 */
	private void photo(Activity screen, int viewId) throws Exception {
		// Tapping the picture view starts the sheet; the screen later receives the sheet's result
		// through its onActivityResult.
		screen.findViewById(viewId).performClick();
		TakeImageActivity sheet = next(screen, TakeImageActivity.class);
		sheet.findViewById(R.id.btn_select).performClick();
		// The two request codes are answered in this order, each after reading the output Uri from
		// the activity the sheet started just before.
		for (int request : new int[] { 0x1006, 0x1004 }) {
			// EXTRA_OUTPUT is the file the device app would write; the sheet later reads the
			// picture from that file.
			Uri out = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			BufferedImage image = new BufferedImage(660, 400, BufferedImage.TYPE_INT_RGB);
			// Seeded with the view id, so a given view always gets the same noise image, and
			// different views get different images.
			Random random = new Random(viewId);
			for (int y = 0; y < 400; y++)
				for (int x = 0; x < 660; x++)
					image.setRGB(x, y, random.nextInt());
			ImageIO.write(image, "jpg", new File(out.getPath()));
			// The data intent is null because the picture reaches the sheet through the file, not
			// through the result.
			shadowOf(sheet).callOnActivityResult(request, Activity.RESULT_OK, null);
		}
		waitFor("the picked photo", sheet::isFinishing);
		// The sheet's finished result intent is delivered to the screen by hand, as the platform
		// would when the sheet closes.
		shadowOf(screen).callOnActivityResult(4123, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
		// an uploaded photo is shown cropped in its view
		waitFor("the upload", () -> ((ImageView) screen.findViewById(viewId)).getScaleType() == ImageView.ScaleType.CENTER_CROP);
	}

	/** The side menu's entry with the given text. */
	private static View item(Activity menu, String text) {
		// Menu entries are the TextView children of linear_menu, matched on their exact text.
		ViewGroup items = (ViewGroup) menu.findViewById(R.id.linear_menu);
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().equals(text))
				return items.getChildAt(i);
		// A missing entry fails with AssertionError; the first test relies on this to show that an
		// approved driver's menu drops the entry.
		throw new AssertionError("no menu entry " + text);
	}

	/** Picks a car as a user does: a brand, then its series; each list hands its answer back. */
	private void car(Activity caller, int viewId) {
		caller.findViewById(viewId).performClick();
		// The brand list is expected to be the activity the tapped view started; the series list
		// is then started by the brand list.
		CarModelListActivity brands = next(caller, CarModelListActivity.class);
		pick(brands, "大众");
		CarSeriesListActivity series = next(brands, CarSeriesListActivity.class);
		pick(series, "大众SUV");
		// Results travel up in order: the series result goes to the brand list first, so the brand
		// list has a result of its own to pass to the caller.
		shadowOf(brands).callOnActivityResult(4115, Activity.RESULT_OK, shadowOf(series).getResultIntent());
		shadowOf(caller).callOnActivityResult(4115, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
	}

	private static void type(Activity screen, int id, String text) {
		((WithClearEditText) screen.findViewById(id)).setText(text);
	}

	/** Opens a choice sheet and taps its row. */
	private static void choose(Activity screen, int id, int row) {
		// The sheet is taken as the latest dialog, so this must run right after the click that
		// opens it.
		screen.findViewById(id).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, row, row);
	}

	/** Taps the row with the given text in a car list. */
	private static void pick(Activity list, String text) {
		// Every matching row is clicked; a row matches by its string form or, when it is a
		// DbCarSer, by its name.
		ListView rows = (ListView) list.findViewById(R.id.pb_listvew);
		for (int i = 0; i < rows.getCount(); i++)
			if (String.valueOf(rows.getAdapter().getItem(i)).equals(text) || rows.getAdapter().getItem(i) instanceof DbCarSer
					&& ((DbCarSer) rows.getAdapter().getItem(i)).getName().equals(text))
				rows.performItemClick(null, i, i);
	}

	@Test
	public void becomeDriverWaitThenDriverSideOpensOnceAuthorised() throws Exception {
		// Full owner flow: two photos, a car and two more photos, then the green channel while
		// under review, then approval.
		MainSlideContent main = start();
		item(menu(main), "成为车主").performClick();
		MainToBeOwerActivity tobe = next(menu(main), MainToBeOwerActivity.class);
		tobe.findViewById(R.id.btn_do_next).performClick();
		TobeOwerNormalFirst first = next(tobe, TobeOwerNormalFirst.class);
		photo(first, R.id.iv_ower_avatar);
		photo(first, R.id.iv_ower_dirver);
		first.findViewById(R.id.btn_do_next).performClick();
		TobeOwerNormalSecond second = next(first, TobeOwerNormalSecond.class);
		car(second, R.id.ll_car_model);
		// The picked brand and series are shown joined by a slash.
		assertEquals("大众/大众SUV", ((TextView) second.findViewById(R.id.tv_cartype)).getText().toString());
		photo(second, R.id.iv_ower_driving);
		photo(second, R.id.iv_ower_imgcar);
		((CheckBox) second.findViewById(R.id.cb_license)).setChecked(true);
		second.findViewById(R.id.btn_do_next).performClick();
		// Submitting shows the success screen, which then leads back to a new shell.
		next(second, OperationSuccessActivity.class);
		MainSlideContent again = next(second, MainSlideContent.class);
		Map<String, Object> record = server.part(UserPart.class).users.get(userId);
		// 0 on both driver fields means submitted and waiting, down from the -1 that start() set.
		assertEquals(0, record.get("driverAuth"));
		assertEquals(0, record.get("drivingAuth"));

		menu(again).findViewById(R.id.btn_switch_identify).performClick();
		ShowAuthorWait wait = next(menu(again), ShowAuthorWait.class);
		// The extra defaults to true here, so reading false shows that the screen was told to open
		// as the driver side.
		assertFalse(wait.getIntent().getBooleanExtra("isPassenger", true));
		// While review is pending, switching identity shows the wait screen instead of the driver
		// page.
		assertNull(page(again, MainDriverGrabFragmentManager.class));
		wait.findViewById(R.id.tv_esay_access).performClick();
		DriverEasyAccessActivity green = next(wait, DriverEasyAccessActivity.class);
		type(green, R.id.tv_driver_license_no, "110001234567");
		type(green, R.id.ed_real_name, "李四");
		type(green, R.id.ed_driver_no, "11010519491231002x");
		type(green, R.id.ed_driving_name, "李四");
		// The plate and car code are typed in lower case; the assertion below expects them sent
		// upper-cased.
		type(green, R.id.ed_car_plate, "京a12345");
		type(green, R.id.ed_car_plate_code, "lsvaa4182e2123456");
		// Choice sheets are filled by row index; row 5 of the licence type is sent as licenseId
		// "5".
		choose(green, R.id.fl_sex, 1);
		choose(green, R.id.ed_driver_license_type, 5);
		// Both date rows open a DatePickerDialog; updateDate takes a zero-based month.
		for (int id : new int[] { R.id.fl_license_date, R.id.fl_car_register_date }) {
			green.findViewById(id).performClick();
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			date.updateDate(2012, 2, 7);
			date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		car(green, R.id.fl_car_info);
		green.findViewById(R.id.btn_do_next).performClick();
		next(green, OperationSuccessActivity.class);
		// AuthPart keeps each user's submitted form fields keyed by the request path.
		Map<String, String> sent = server.part(AuthPart.class).submitted.get(userId).get("/usr/carer/green");
		assertEquals(Arrays.asList("京A12345", "5", "202", "LSVAA4182E2123456"),
				Arrays.asList(sent.get("carNo"), sent.get("licenseId"), sent.get("carId"), sent.get("carCode")));
		// The driver green channel leaves green at 1; the passenger test expects 2 for its
		// channel.
		assertEquals(1, record.get("green"));

		// Once the server approves, the same switch opens the driver page instead of the wait
		// screen.
		server.part(AuthPart.class).approve(userId);
		menu(again).findViewById(R.id.btn_switch_identify).performClick();
		waitFor("the driver side", () -> page(again, MainDriverGrabFragmentManager.class) != null);
		assertThrows(AssertionError.class, () -> item(menu(again), "成为车主")); // an approved driver's menu
	}

	/** The passenger's ID authentication, opened from "my centre" (the side menu's header). */
	private PassagerAuthor idCard(MainSlideContent main) {
		// The menu's user header opens the user centre, whose linear_user_author_p row leads to
		// the ID screen.
		menu(main).findViewById(R.id.linear_user_heard).performClick();
		UserCenterActivity center = next(menu(main), UserCenterActivity.class);
		center.findViewById(R.id.linear_user_author_p).performClick();
		return next(center, PassagerAuthor.class);
	}

	@Test
	public void passengerSendsIdCardWaitsForReviewAndTakesGreenChannel() throws Exception {
		MainSlideContent main = start();
		PassagerAuthor author = idCard(main);
		// Tapped before any photo is taken; the later count of exactly one upcd call shows this
		// tap sent nothing.
		author.findViewById(R.id.btn_do_next).performClick(); // no photo yet: nothing is sent
		photo(author, R.id.iv_pass_idcard);
		author.findViewById(R.id.btn_do_next).performClick();
		next(author, OperationSuccessActivity.class);
		assertEquals(1, Collections.frequency(server.calls, "/usr/caree/upcd"));
		Map<String, Object> record = server.part(UserPart.class).users.get(userId);
		assertEquals(0, record.get("idAuth"));

		// Opening the ID screen again while idAuth is 0 redirects straight to the wait screen.
		PassagerAuthor again = idCard(main);
		ShowAuthorWait wait = next(again, ShowAuthorWait.class);
		wait.findViewById(R.id.tv_esay_access).performClick();
		PassEasyAccessActivity green = next(wait, PassEasyAccessActivity.class);
		type(green, R.id.ed_real_name, "张三");
		choose(green, R.id.fl_sex, 1);
		type(green, R.id.ed_idcard, "11010519491231002X");
		green.findViewById(R.id.btn_do_next).performClick();
		next(green, OperationSuccessActivity.class);
		// The passenger green channel marks the record with 2.
		assertEquals(2, record.get("green"));
		// Row 1 of the sex sheet is sent as the string "1".
		assertEquals("1", server.part(AuthPart.class).submitted.get(userId).get("/usr/caree/green").get("sex"));
	}

	@Test
	public void refusedAuthenticationShowsTheReasonAndIsSentAgain() throws Exception {
		MainSlideContent main = start();
		// Every auth field is put at 0 (submitted) before the refusal, so that the refusal has
		// something to reject.
		Map<String, Object> record = server.part(UserPart.class).users.get(userId);
		for (String field : new String[] { "idAuth", "driverAuth", "drivingAuth" })
			record.put(field, 0);
		server.part(AuthPart.class).refuse(userId, "照片看不清");

		PassagerAuthor author = idCard(main);
		ShowAuthorRefuse refused = next(author, ShowAuthorRefuse.class);
		// The refusal text is each reason followed by a newline; the ID check has one reason here.
		assertEquals("照片看不清\n", ((TextView) refused.findViewById(R.id.pop_text)).getText().toString());
		photo(author, R.id.iv_pass_idcard);
		author.findViewById(R.id.btn_do_next).performClick();
		next(author, OperationSuccessActivity.class);
		// Sending the photo again puts idAuth back to pending.
		assertEquals(0, record.get("idAuth"));

		// the driver side: both licences refused, so both are uploaded again from the first step
		menu(main).findViewById(R.id.btn_switch_identify).performClick();
		TobeOwerNormalFirst first = next(menu(main), TobeOwerNormalFirst.class);
		refused = next(first, ShowAuthorRefuse.class);
		// Two refused licences give the reason twice, one line each.
		assertEquals("照片看不清\n照片看不清\n", ((TextView) refused.findViewById(R.id.pop_text)).getText().toString());
		photo(first, R.id.iv_ower_dirver); // the portrait is missing: no next step
		first.findViewById(R.id.btn_do_next).performClick();
		// With only the licence photo taken, next starts no activity, and the driver page stays
		// absent.
		assertNull(shadowOf(first).getNextStartedActivity());
		assertNull(page(main, MainDriverGrabFragmentManager.class));
	}
}
