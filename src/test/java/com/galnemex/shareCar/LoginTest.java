/*
 * Drives the login and account screens under Robolectric and then checks two things: the records
 * on the `server` that AppTest holds, and the session in GlobalInfo. Each test reaches its first
 * screen in one of two ways: through the program's own start (StartTest.launch, the intro, the
 * main shell), or by building an older screen directly. It then types into fields by id, clicks,
 * and takes each following screen with next(). SMS codes are read back from UserPart.code, so
 * sending must be triggered before the code is read. Photo steps go through pickPhoto, which plays
 * camera and crop results into TakeImageActivity and hands its result back to the calling screen.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.server.ProfilePart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.ui.commom.complete.CompleteActivity;
import com.galnemex.shareCar.ui.commom.login.FillInformation;
import com.galnemex.shareCar.ui.commom.login.LoginActivity;
import com.galnemex.shareCar.ui.commom.login.LoginFormOldPassager;
import com.galnemex.shareCar.ui.commom.login.LoginFromOldDriver;
import com.galnemex.shareCar.ui.commom.login.LoginLastUserActivity;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.commom.login.RegisterActivity;
import com.galnemex.shareCar.ui.commom.login.UserLogin;
import com.galnemex.shareCar.ui.commom.login.rebind.BindPhoneFirstStepActivity;
import com.galnemex.shareCar.ui.commom.login.reg.RegisterFirstStepActivity;
import com.galnemex.shareCar.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.galnemex.shareCar.ui.commom.login.resetpwd.ResetPasswordSecondStepActivity;
import com.galnemex.shareCar.ui.commom.profile.PhoneAuthActivity;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.commom.profile.setting.ChangeMobileActivity;
import com.galnemex.shareCar.ui.commom.profile.setting.SetingControlPanel;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.passenger.reg.RegisterSecondStepActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.widget.DateTimePickerDialog;
import com.galnemex.shareCar.widget.WithClearEditText;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset the password and change the phone number . */
public class LoginTest extends AppTest {

	/**
	 * The tests query this part for user records, issued tokens, passwords and the codes sent to
	 * each number.
	 */
	private UserPart users() {
		return server.part(UserPart.class);
	}

	/** The program's start after its first one: the main shell with the passenger map. */
	private MainSlideContent mainShell() throws Exception {
		// The intro has to be passed with passIntro before the main shell is started.
		IntroduceActivity intro = next(StartTest.launch(), IntroduceActivity.class);
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	/** The main map's login entry (its title bar's right button) while logged out. */
	private LoginWellcomeActivity loginEntry() throws Exception {
		// page() takes the map page out of the shell; while nobody is logged in, its title bar's
		// btn_next leads to the login welcome screen.
		Activity map = page(mainShell(), MainMapViewActivity.class);
		map.findViewById(R.id.btn_next).performClick();
		return next(map, LoginWellcomeActivity.class);
	}

	/**
	 * Sets text by the kind of view, testing WithClearEditText first. Any other view is taken to
	 * be the code grid, and its child at index 1 gets the text; a view of a different shape there
	 * ends in a ClassCastException.
	 */
	private static void type(Activity activity, int id, String text) {
		View view = activity.findViewById(id);
		if (view instanceof WithClearEditText)
			((WithClearEditText) view).setText(text);
		else if (view instanceof EditText)
			((EditText) view).setText(text);
		else // the code grid: its typing field
			((EditText) ((ViewGroup) view).getChildAt(1)).setText(text);
	}

	/**
	 * performClick runs the view's click listener at once on this thread.
	 */
	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Picks a photo as the person does: the picker, the camera (a photo of noise), the crop; back with the result. */
	private void pickPhoto(Activity screen, int viewId) throws Exception {
		// Points the upload host at the same domain the program uses as its server, so the photo
		// upload reaches the test server.
		System.setProperty("sharecar.upyun", System.getProperty("sharecar.domain"));
		click(screen, viewId);
		// The pick intent is only peeked, not consumed, so next() can still find
		// TakeImageActivity; it is kept to return take's result to screen at the end.
		Intent pick = shadowOf(screen).peekNextStartedActivity();
		TakeImageActivity take = next(screen, TakeImageActivity.class);
		click(take, R.id.btn_select);
		// At most two rounds: the first answers the camera, the second a crop if TakeImageActivity
		// starts one; the loop stops as soon as take is finishing.
		for (int step = 0; step < 2 && !take.isFinishing(); step++) {
			Intent[] camera = new Intent[1];
			// The one-slot array lets the lambda keep the intent it consumes, so the next round
			// only sees an activity started after this one.
			waitFor("camera or crop", () -> (camera[0] = shadowOf(take).getNextStartedActivity()) != null);
			// The camera intent's EXTRA_OUTPUT names the file where the photo must be written
			// before the result is delivered.
			Uri out = camera[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			BufferedImage image = new BufferedImage(640, 640, BufferedImage.TYPE_INT_RGB);
			// Seed 1 gives the same 640 by 640 pixels on every run.
			Random random = new Random(1);
			for (int x = 0; x < 640; x++)
				for (int y = 0; y < 640; y++)
					image.setRGB(x, y, random.nextInt());
			ImageIO.write(image, "jpg", new File(out.getPath()));
			// The data intent is empty; the photo reaches the app only through the file at out.
			shadowOf(take).receiveResult(camera[0], Activity.RESULT_OK, new Intent());
			// Finishing means take is done; a newly started activity means a crop follows and the
			// loop runs once more.
			waitFor("photo taken", () -> take.isFinishing() || shadowOf(take).peekNextStartedActivity() != null);
		}
		// take's own result code and intent are returned to screen as the answer to its original
		// pick request.
		shadowOf(screen).receiveResult(pick, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
	}

	/** Picks the given row of the popup list that the field opens. */
	private void choose(Activity screen, int id, int row) {
		click(screen, id);
		// The list is the most recent popup window shown in the application.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup panel = (ViewGroup) pop.getContentView().findViewById(R.id.linear_panel);
		// Rows are the panel's children in order, so row 2 is the third entry; the click goes to
		// the row's tv_spinner_text view.
		panel.getChildAt(row).findViewById(R.id.tv_spinner_text).performClick();
	}

	/** The text of the last toast (the app's toasts show it in their own view). */
	private static String toast() {
		// Answers null when no toast has been shown yet; otherwise it reads the app's tv_toast
		// view, so a toast built without that view would throw a NullPointerException.
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	private void waitToast(String text) {
		// text goes first in equals, so a null from toast() just means the toast has not come yet.
		waitFor("toast " + text, () -> text.equals(toast()));
	}

	@Test
	public void signUpWithSmsCode() throws Exception {
		// A new number: the welcome screen sends a code and opens RegisterActivity instead of
		// UserLogin.
		LoginWellcomeActivity welcome = loginEntry();
		type(welcome, R.id.ed_phone_num, "13800001111");
		click(welcome, R.id.btn_retry);
		RegisterActivity register = next(welcome, RegisterActivity.class);
		// The code is read only after btn_retry has asked the server to send it.
		String code = users().code("13800001111");
		type(register, R.id.ed_checkcode, code);
		click(register, R.id.btn_next_step);
		FillInformation fill = next(register, FillInformation.class);
		type(fill, R.id.ed_user_name, "小王");
		// Age takes popup row 2 and sex takes row 1; the record check below expects sex 1L for
		// that row.
		choose(fill, R.id.tv_age, 2);
		choose(fill, R.id.tv_sex, 1);
		pickPhoto(fill, R.id.iv_ower_avatar);
		// The wait is needed because the next button turns enabled only once the avatar upload is
		// done.
		waitFor("the avatar uploaded", () -> fill.findViewById(R.id.btn_do_next).isEnabled());
		click(fill, R.id.btn_do_next);
		next(fill, MainSlideContent.class);
		// Waits for the user-refresh call so that the record and GlobalInfo are settled before the
		// asserts.
		waitFor("the user refreshed", () -> server.calls.contains("/usr/common/qryu"));

		Map<String, Object> record = users().byMobile("13800001111");
		assertEquals("小王", record.get("name"));
		assertEquals(1L, record.get("sex"));
		assertTrue(server.part(ProfilePart.class).files.containsKey(record.get("imgUsr")));
		GlobalInfo info = GlobalInfo.getInstance();
		// The session token in GlobalInfo must map on the server to the new user's id.
		assertEquals(record.get("usrId"), users().tokens.get(info.getToken()));
		assertEquals(record.get("imgUsr"), info.getUser().getImgUsr());

		AppContext.exit(); // a restart finds the user logged in and goes straight to the main shell
		next(StartTest.launch(), MainSlideContent.class);
		assertEquals("13800001111", GlobalInfo.getInstance().getUser().getMobile());
		assertTrue(GlobalInfo.getInstance().isLogin());
	}

	@Test
	public void signInWithSmsCodeAfterEmptyPhoneAndWrongCode() throws Exception {
		// The number exists on the server, with an avatar path, before the program starts.
		users().addUser("13800002222").put("imgUsr", "/1/me.jpg");
		LoginWellcomeActivity welcome = loginEntry();
		click(welcome, R.id.btn_retry); // an empty phone field sends nothing
		// With the phone field empty, the send button stays disabled and no getvc call reaches the
		// server.
		assertFalse(welcome.findViewById(R.id.btn_retry).isEnabled());
		assertFalse(server.calls.contains("/msg/common/getvc"));

		type(welcome, R.id.ed_phone_num, "13800002222");
		click(welcome, R.id.btn_retry);
		UserLogin login = next(welcome, UserLogin.class); // a registered number signs in
		String code = users().code("13800002222");
		// Always differs from the sent code: "1111" when the code is "0000", otherwise "0000".
		type(login, R.id.ed_checkcode, code.equals("0000") ? "1111" : "0000");
		click(login, R.id.btn_next_step);
		waitToast("验证码错误");
		// A rejected code leaves no session.
		assertFalse(GlobalInfo.getInstance().isLogin());
		type(login, R.id.ed_checkcode, code);
		click(login, R.id.btn_next_step);
		next(login, MainSlideContent.class);
		assertEquals("13800002222", GlobalInfo.getInstance().getUser().getMobile());
		assertTrue(GlobalInfo.getInstance().isLogin());
	}

	@Test
	public void completeOldProfileWithAvatar() throws Exception {
		IntroduceActivity intro = next(StartTest.launch(), IntroduceActivity.class);
		Map<String, Object> old = users().addUser("13800003333"); // an older user: no avatar
		// The server record goes through Gson into a User, so the record's keys must match User's
		// fields for the login to carry them.
		User user = new Gson().fromJson(new Gson().toJson(old), User.class);
		GlobalInfo.getInstance().login(user, users().issueToken(user.getUsrId()));
		// Finishing the intro leaves the next launch to start from the logged-in state set just
		// above.
		intro.finish();

		// A logged-in user without an avatar is sent to LoginFormOldPassager rather than to the
		// intro or the main shell.
		LoginFormOldPassager form = next(StartTest.launch(), LoginFormOldPassager.class);
		// Disabled until the avatar has been uploaded.
		assertFalse(form.findViewById(R.id.btn_do_next).isEnabled());
		pickPhoto(form, R.id.iv_ower_avatar);
		waitFor("the avatar uploaded", () -> form.findViewById(R.id.btn_do_next).isEnabled());
		click(form, R.id.btn_do_next);
		next(form, MainSlideContent.class);
		// The imgUsr check reads the map addUser returned, after the upload.
		assertTrue(server.part(ProfilePart.class).files.containsKey(old.get("imgUsr")));
		assertEquals(old.get("imgUsr"), GlobalInfo.getInstance().getUser().getImgUsr());
		AppContext.exit(); // the saved avatar: the next start goes straight to the main shell
		next(StartTest.launch(), MainSlideContent.class);
	}

	@Test
	public void completeOldDriverProfileWithAvatarAndCar() throws Exception {
		User me = loginAs("13800003434"); // an older driver (usrVersion 0) whose licences were both refused
		// The record is changed in the server's map after login, so the program sees these values
		// only when it next fetches the user; the wait on usrVersion below confirms that fetch.
		Map<String, Object> record = users().users.get(me.getUsrId());
		record.put("usrVersion", 0);
		record.put("driverAuth", 2);
		record.put("drivingAuth", 2);
		// The side menu's header opens the user centre.
		Activity menu = mainShell().getLocalActivityManager().getActivity("showMenu");
		click(menu, R.id.linear_user_heard);
		UserCenterActivity center = next(menu, UserCenterActivity.class);
		waitFor("my info", () -> Integer.valueOf(0).equals(GlobalInfo.getInstance().getUser().getUsrVersion()));
		click(center, R.id.linear_used_path);
		LoginFromOldDriver form = next(center, LoginFromOldDriver.class);
		pickPhoto(form, R.id.iv_ower_avatar);
		// Two uploads, the avatar and the car photo; the next button waits for both.
		pickPhoto(form, R.id.iv_ower_dirver);
		waitFor("both photos uploaded", () -> form.findViewById(R.id.btn_do_next).isEnabled());
		click(form, R.id.btn_do_next);
		// The success screen comes first; the main shell is started from the same form after it.
		next(form, OperationSuccessActivity.class);
		next(form, MainSlideContent.class);
		// The submission moves drivingAuth from the refused value 2 to 0.
		assertEquals(0, record.get("drivingAuth")); // the car under review
		assertTrue(server.part(ProfilePart.class).files.containsKey(record.get("imgUsr")));
		assertTrue(server.part(ProfilePart.class).files.containsKey(record.get("imgCar")));
		assertEquals(0, (int) GlobalInfo.getInstance().getUser().getDrivingAuth());
	}

	/** The older login screen for the last user, as the older main screens and settings open it. */
	private LoginLastUserActivity lastUser(String mobile, String password) {
		// The user is created with a name and a password, then placed in GlobalInfo through
		// setUser only, with no login and no token, so the older screen shows it as the last user.
		Map<String, Object> record = users().addUser(mobile);
		record.put("name", "老用户");
		users().setPassword((Long) record.get("usrId"), password);
		GlobalInfo.getInstance().setUser(new Gson().fromJson(new Gson().toJson(record), User.class));
		// setup() takes the activity through create, start and resume, so it is ready for clicks.
		return Robolectric.buildActivity(LoginLastUserActivity.class).setup().get();
	}

	/** Waits until the activity starts the given screen (not built here: it belongs to the older main screens). */
	private void started(Activity from, Class<?> type) {
		// Consumes the next started intent and compares its target class name; the screen itself
		// is never created.
		Intent[] intent = new Intent[1];
		waitFor(type.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
	}

	@Test
	public void logInWithPassword() throws Exception {
		LoginLastUserActivity last = lastUser("13800004444", "secret1");
		click(last, R.id.btn_next); // another user: phone and password
		LoginActivity login = next(last, LoginActivity.class);
		// Three rejected tries in order (empty phone, a phone containing a letter, a wrong
		// password), and each toast is waited for before the next try.
		click(login, R.id.btn_login);
		waitToast(login.getString(R.string.tip_input_phone_number));
		type(login, R.id.et_phone, "1380000444a");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		waitToast(login.getString(R.string.tip_error_phone_number));
		type(login, R.id.et_phone, "13800004444");
		type(login, R.id.et_password, "wrong1");
		click(login, R.id.btn_login);
		waitToast("密码错误");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		started(login, MainPassengerActivity.class);
		assertTrue(GlobalInfo.getInstance().isLogin());
		// After the right password, the session token maps to this user's id on the server.
		assertEquals(users().byMobile("13800004444").get("usrId"), users().tokens.get(GlobalInfo.getInstance().getToken()));
	}

	@Test
	public void registerWithSmsCodeOnOlderScreens() throws Exception {
		LoginLastUserActivity last = lastUser("13800004444", "secret1");
		click(last, R.id.btn_register);
		RegisterFirstStepActivity first = next(last, RegisterFirstStepActivity.class);
		type(first, R.id.et_phone, "13800005555");
		click(first, R.id.btn_retry);
		// The wait is needed because the code arrives on the server only after the send completes.
		waitFor("the code sent", () -> users().code("13800005555") != null);
		String code = users().code("13800005555");
		// Same rule as in the SMS sign-in: whichever of "0000" and "1111" differs from the real
		// code.
		type(first, R.id.et_checkcode, code.equals("0000") ? "1111" : "0000");
		click(first, R.id.btn_next_step);
		waitToast(first.getString(R.string.tip_auth_code_error));
		type(first, R.id.et_checkcode, code);
		click(first, R.id.btn_next_step);
		RegisterSecondStepActivity second = next(first, RegisterSecondStepActivity.class);
		// a rotation closes the gender dialog, which has lost its listener
		ActivityController<RegisterSecondStepActivity> turned = Robolectric.buildActivity(RegisterSecondStepActivity.class, second.getIntent()).setup();
		// This second instance, built from second's intent, only checks the dialog across a
		// recreate; the flow goes on in second.
		click(turned.get(), R.id.tv_gender);
		waitFor("the gender dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// recreate() rebuilds the activity; the dialog opened before it must no longer be showing.
		turned.recreate();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(second, R.id.et_nickname, "新乘客");
		type(second, R.id.et_password, "pass1234");
		click(second, R.id.tv_gender);
		waitFor("the gender dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// Item 1 of the gender list; the record check below expects sex 0 for it.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
		click(second, R.id.tv_birthday);
		waitFor("the date dialog", () -> ShadowDialog.getLatestDialog() instanceof DateTimePickerDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView birthday = (TextView) second.findViewById(R.id.tv_birthday);
		// The birthday text is filled once the date dialog's positive button has been handled.
		waitFor("the birthday", () -> birthday.length() > 0);
		click(second, R.id.btn_finish);
		started(second, MainPassengerActivity.class);
		Map<String, Object> record = users().byMobile("13800005555");
		assertEquals("新乘客", record.get("name"));
		assertEquals(0, record.get("sex"));
		// The shown birthday must equal the first seven characters of the stored birthday.
		assertEquals(birthday.getText().toString(), ((String) record.get("birthday")).substring(0, 7));
		assertTrue(GlobalInfo.getInstance().isLogin());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		// After the reset, a fresh last-user screen must refuse the old password and accept the
		// new one.
		LoginLastUserActivity last = lastUser("13800006666", "secret1");
		click(last, R.id.btn_forget_password);
		ResetPasswordFirstStepActivity first = next(last, ResetPasswordFirstStepActivity.class);
		type(first, R.id.et_phone, "13800006666");
		click(first, R.id.btn_retry);
		waitFor("the code sent", () -> users().code("13800006666") != null);
		type(first, R.id.et_checkcode, users().code("13800006666"));
		click(first, R.id.btn_next_step);
		ResetPasswordSecondStepActivity second = next(first, ResetPasswordSecondStepActivity.class);
		type(second, R.id.et_password, "newpass1");
		type(second, R.id.et_confirm_password, "newpass1");
		click(second, R.id.btn_finish);
		started(second, MainPassengerActivity.class);
		assertTrue(GlobalInfo.getInstance().isLogin());

		// A new instance takes the last user from GlobalInfo, which still holds this account.
		LoginLastUserActivity again = Robolectric.buildActivity(LoginLastUserActivity.class).setup().get();
		type(again, R.id.et_password, "secret1"); // the old password no longer works
		click(again, R.id.btn_login);
		waitToast("密码错误");
		type(again, R.id.et_password, "newpass1");
		click(again, R.id.btn_login);
		started(again, MainPassengerActivity.class);
	}

	@Test
	public void changeAndRebindPhoneNumber() throws Exception {
		loginAs("13800007777");
		// The first launch stops at the intro; the second one, with the intro already shown, opens
		// the main shell directly.
		next(StartTest.launch(), IntroduceActivity.class);
		MainSlideContent main = next(StartTest.launch(), MainSlideContent.class);
		Activity menu = main.getLocalActivityManager().getActivity("showMenu");
		click(menu, R.id.linear_user_heard);
		UserCenterActivity center = next(menu, UserCenterActivity.class);
		click(center, R.id.btn_next);
		SetingControlPanel settings = next(center, SetingControlPanel.class);
		click(settings, R.id.linear_change_mobile);
		ChangeMobileActivity change = next(settings, ChangeMobileActivity.class);
		type(change, R.id.ed_phone_num, "13800008888");
		click(change, R.id.btn_retry);
		waitFor("the code sent", () -> users().code("13800008888") != null);
		type(change, R.id.ed_checkcode, users().code("13800008888"));
		click(change, R.id.btn_next_step);
		// Once the success toast shows, both the session user and the server have moved to the new
		// number.
		waitToast("更换手机号成功！");
		assertEquals("13800008888", GlobalInfo.getInstance().getUser().getMobile());
		// No record answers to the old number any more.
		assertNull(users().byMobile("13800007777"));

		// the older profile's phone check re-binds the number
		PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
		click(auth, R.id.btn_next_step);
		BindPhoneFirstStepActivity bind = next(auth, BindPhoneFirstStepActivity.class);
		type(bind, R.id.et_phone, "13800009999");
		click(bind, R.id.btn_retry);
		waitFor("the code sent", () -> users().code("13800009999") != null);
		type(bind, R.id.et_checkcode, users().code("13800009999"));
		click(bind, R.id.btn_next_step);
		started(bind, CompleteActivity.class);
		assertEquals("13800009999", GlobalInfo.getInstance().getUser().getMobile());
		// The server record, found by the session's user id, must hold the re-bound number too.
		assertEquals("13800009999", users().users.get(GlobalInfo.getInstance().getUserId()).get("mobile"));
	}
}
