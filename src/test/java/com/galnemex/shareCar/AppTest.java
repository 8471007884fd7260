package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.server.ShareServer;
import com.galnemex.server.UserPart;
import com.anupcowkur.reservoir.Reservoir;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.app.RongYunContext;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponCalcula;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the tests: the app from its manifest, talking to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ShareServer server;

	@Before
	public void startServer() throws Exception {
		server = ShareServer.start();
		server.reset();
		// The host's activity thread makes its system context only when asked; a device has it
		// from the start, and LocalActivityManager (the side-menu shell) needs it.
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
	}

	/**
	 * Ends the app as a process end would: the tests share one JVM, so the state that the app
	 * keeps in statics for its process's life is dropped here.
	 */
	@After
	public void exitApp() {
		AppContext.exit();
		Reservoir.onDestory();
		RongYunContext.getInstance().disconnectRongYun();
		CouponCalcula.hasLoadAllCouponsOK(false);
	}

	/**
	 * Logs a user in as the program does after a login answer: the server knows the user and its
	 * token, and GlobalInfo keeps both. The login screens themselves are tested in LoginTest.
	 */
	protected User loginAs(String mobile) {
		UserPart users = server.part(UserPart.class);
		Map<String, Object> record = users.addUser(mobile);
		record.put("name", "用户" + mobile.substring(mobile.length() - 4));
		record.put("imgUsr", GlobalInfo.getInstance().getDomainName() + "/img/" + mobile + ".png");
		String token = users.issueToken((Long) record.get("usrId"));
		Gson gson = new Gson();
		User user = gson.fromJson(gson.toJson(record), User.class);
		GlobalInfo.getInstance().login(user, token);
		return user;
	}

	/** Runs the main looper, with time passing, until the condition holds (30 s of real time at most). */
	protected void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The shell's child page of the given class, as MainSlideContent names it, or null. */
	protected static <T extends Activity> T page(ActivityGroup shell, Class<T> type) {
		Activity page = shell.getLocalActivityManager()
				.getActivity(String.valueOf(new Intent(shell, type).filterHashCode()));
		return type.isInstance(page) ? type.cast(page) : null;
	}

	/** Pages to the intro's closing page and taps it: the one page that reacts to a tap. */
	protected void passIntro(Activity intro) {
		ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		View[] last = new View[1];
		waitFor("the intro's last page", () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				View image = pager.getChildAt(i).findViewById(R.id.image);
				if (image != null && image.hasOnClickListeners())
					last[0] = image;
			}
			return last[0] != null;
		});
		last[0].performClick();
	}

	/** Waits until the activity starts another one, checks its class, and starts it as the host would. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] started = new Intent[1];
		waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}
}
