package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.server.AuthPart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.ui.commom.author.ShowAuthorWait;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.profile.PassagerAuthor;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Passenger ID and driver authentication (J23, J24). */
public class AuthTest extends AppTest {

	private long userId;

	/** A new user as registration makes it (nothing submitted), logged in; the program started to its shell. */
	private MainSlideContent start() throws Exception {
		User user = loginAs("13900000001");
		userId = user.getUserId();
		Map<String, Object> record = server.part(UserPart.class).users.get(userId);
		for (String field : new String[] { "idAuth", "driverAuth", "drivingAuth" })
			record.put(field, -1);
		user.setIdAuth(-1);
		user.setDriverAuth(-1);
		user.setDrivingAuth(-1);
		GlobalInfo.getInstance().setUser(user);
		Activity splash = StartTest.launch();
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	private Activity menu(MainSlideContent main) {
		return main.getLocalActivityManager().getActivity("showMenu");
	}

	/**
	 * Takes a photo for a picture view as a user does: the picker sheet, the camera and the cropper (device
	 * apps, played here: each writes a JPEG to the file its intent names), then the sheet's answer.
	 */
	private void photo(Activity screen, int viewId) throws Exception {
		screen.findViewById(viewId).performClick();
		TakeImageActivity sheet = next(screen, TakeImageActivity.class);
		sheet.findViewById(R.id.btn_select).performClick();
		for (int request : new int[] { 0x1006, 0x1004 }) {
			Uri out = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			BufferedImage image = new BufferedImage(660, 400, BufferedImage.TYPE_INT_RGB);
			Random random = new Random(viewId);
			for (int y = 0; y < 400; y++)
				for (int x = 0; x < 660; x++)
					image.setRGB(x, y, random.nextInt());
			ImageIO.write(image, "jpg", new File(out.getPath()));
			shadowOf(sheet).callOnActivityResult(request, Activity.RESULT_OK, null);
		}
		waitFor("the picked photo", sheet::isFinishing);
		shadowOf(screen).callOnActivityResult(4123, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
	}

	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	@Test
	public void passengerSendsIdCardAndWaitsForReview() throws Exception {
		MainSlideContent main = start();
		Activity menu = menu(main);
		menu.findViewById(R.id.linear_user_heard).performClick();
		UserCenterActivity center = next(menu, UserCenterActivity.class);
		center.findViewById(R.id.linear_user_author_p).performClick();
		PassagerAuthor author = next(center, PassagerAuthor.class);
		author.findViewById(R.id.btn_do_next).performClick();
		photo(author, R.id.iv_pass_idcard);
		waitFor("upload", () -> author.findViewById(R.id.btn_do_next).isEnabled());
		author.findViewById(R.id.btn_do_next).performClick();
		next(author, OperationSuccessActivity.class);
		assertEquals(0, server.part(UserPart.class).users.get(userId).get("idAuth"));
		center.findViewById(R.id.linear_user_author_p).performClick();
		PassagerAuthor again = next(center, PassagerAuthor.class);
		next(again, ShowAuthorWait.class);
	}
}
