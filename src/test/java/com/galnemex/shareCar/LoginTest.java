package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.galnemex.server.ProfilePart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.ui.commom.login.FillInformation;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.commom.login.RegisterActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.widget.WithClearEditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset the password and change the phone number (jobs J02-J07). */
public class LoginTest extends AppTest {

	private UserPart users() {
		return server.part(UserPart.class);
	}

	/** The program's start after its first one: the main shell with the passenger map. */
	private MainSlideContent mainShell() throws Exception {
		IntroduceActivity intro = next(StartTest.launch(), IntroduceActivity.class);
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	/** The main map's login entry (its title bar's right button) while logged out. */
	private LoginWellcomeActivity loginEntry() throws Exception {
		Activity map = page(mainShell(), MainMapViewActivity.class);
		map.findViewById(R.id.btn_next).performClick();
		return next(map, LoginWellcomeActivity.class);
	}

	private static void type(Activity activity, int id, String text) {
		View view = activity.findViewById(id);
		if (view instanceof WithClearEditText)
			((WithClearEditText) view).setText(text);
		else if (view instanceof EditText)
			((EditText) view).setText(text);
		else // the code grid: its typing field
			((EditText) ((ViewGroup) view).getChildAt(1)).setText(text);
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Picks a photo as the person does: the picker, the camera (a photo of noise), the crop; back with the result. */
	private void pickPhoto(Activity screen, int viewId) throws Exception {
		System.setProperty("sharecar.upyun", System.getProperty("sharecar.domain"));
		click(screen, viewId);
		Intent pick = shadowOf(screen).peekNextStartedActivity();
		TakeImageActivity take = next(screen, TakeImageActivity.class);
		click(take, R.id.btn_select);
		for (int step = 0; step < 2 && !take.isFinishing(); step++) {
			Intent[] camera = new Intent[1];
			waitFor("camera or crop", () -> (camera[0] = shadowOf(take).getNextStartedActivity()) != null);
			Uri out = camera[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			BufferedImage image = new BufferedImage(640, 640, BufferedImage.TYPE_INT_RGB);
			Random random = new Random(1);
			for (int x = 0; x < 640; x++)
				for (int y = 0; y < 640; y++)
					image.setRGB(x, y, random.nextInt());
			ImageIO.write(image, "jpg", new File(out.getPath()));
			shadowOf(take).receiveResult(camera[0], Activity.RESULT_OK, new Intent());
			waitFor("photo taken", () -> take.isFinishing() || shadowOf(take).peekNextStartedActivity() != null);
		}
		System.out.println("DBG take finishing=" + take.isFinishing() + " code=" + shadowOf(take).getResultCode() + " view=" + shadowOf(take).getResultIntent().getIntExtra("imageStoreViewId", -5) + " file=" + ((com.galnemex.frame.model.ImageStorage) shadowOf(take).getResultIntent().getSerializableExtra("imageStoreFile")).getFilePath());
		shadowOf(screen).receiveResult(pick, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
	}

	/** Picks the given row of the popup list that the field opens. */
	private void choose(Activity screen, int id, int row) {
		click(screen, id);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup panel = (ViewGroup) pop.getContentView().findViewById(R.id.linear_panel);
		panel.getChildAt(row).findViewById(R.id.tv_spinner_text).performClick();
	}

	/** The text of the last toast (the app's toasts show it in their own view). */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	private void waitToast(String text) {
		waitFor("toast " + text, () -> text.equals(toast()));
	}

	@Test
	public void signUpWithSmsCode() throws Exception {
		LoginWellcomeActivity welcome = loginEntry();
		type(welcome, R.id.ed_phone_num, "13800001111");
		click(welcome, R.id.btn_retry);
		RegisterActivity register = next(welcome, RegisterActivity.class);
		String code = users().code("13800001111");
		type(register, R.id.ed_checkcode, code);
		click(register, R.id.btn_next_step);
		FillInformation fill = next(register, FillInformation.class);
		type(fill, R.id.ed_user_name, "小王");
		choose(fill, R.id.tv_age, 2);
		choose(fill, R.id.tv_sex, 1);
		pickPhoto(fill, R.id.iv_ower_avatar);
		waitFor("x", () -> { System.out.println("DBG " + toast() + " " + server.calls); return false; });
		waitFor("the avatar uploaded", () -> fill.findViewById(R.id.btn_do_next).isEnabled());
		click(fill, R.id.btn_do_next);
		next(fill, MainSlideContent.class);
		waitFor("the user refreshed", () -> server.calls.contains("/usr/common/qryu"));

		Map<String, Object> record = users().byMobile("13800001111");
		assertEquals("小王", record.get("name"));
		assertEquals(1L, record.get("sex"));
		assertTrue(server.part(ProfilePart.class).files.containsKey(record.get("imgUsr")));
		GlobalInfo info = GlobalInfo.getInstance();
		assertEquals(record.get("usrId"), users().tokens.get(info.getToken()));
		assertEquals(record.get("imgUsr"), info.getUser().getImgUsr());

		AppContext.exit(); // a restart finds the user logged in and goes straight to the main shell
		next(StartTest.launch(), MainSlideContent.class);
		assertEquals("13800001111", GlobalInfo.getInstance().getUser().getMobile());
		assertTrue(GlobalInfo.getInstance().isLogin());
	}
}
