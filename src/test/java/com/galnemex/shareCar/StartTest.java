/*
 * Checks the program's start path: the launcher activity from the manifest opens the intro on a
 * first start, and a later start goes straight to the side-menu shell. `launch()` builds whichever
 * activity the package manager reports as the launcher. The inherited `next`, `passIntro` and
 * `page` helpers carry each test from screen to screen. `WalletTest` reuses `launch()` as its own
 * entry point.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.main.MainSlideMenu;
import com.galnemex.shareCar.ui.main.SplashActivity;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher of the manifest, the intro once, then the side-menu shell. */
public class StartTest extends AppTest {

	/** Starts the launcher activity that the manifest names, as the host does. */
	static Activity launch() throws Exception {
		// `getLaunchIntentForPackage` returns null when the manifest declares no launcher
		// activity, so the next line would then throw NullPointerException.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// `asSubclass` throws ClassCastException if the launcher component is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// `setup()` drives the activity through create, start, resume and visible. Passing the
		// intent makes `getIntent()` return the launcher intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstStartShowsIntroThenMainShellWithPassengerMap() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		// a rotation rebuilds the intro's pages from their saved state
		intro = Robolectric.buildActivity(IntroduceActivity.class, intro.getIntent()).setup().recreate().get();

		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		// "showMenu" is the id under which the shell's LocalActivityManager holds its menu child
		// activity.
		assertTrue(main.getLocalActivityManager().getActivity("showMenu") instanceof MainSlideMenu);
		assertNotNull(page(main, MainMapViewActivity.class));
	}

	@Test
	public void laterStartGoesStraightToMainShell() throws Exception {
		Activity splash = launch();
		next(splash, IntroduceActivity.class);
		// The first launch reached the intro, so the test expects this second launch to skip it
		// and open the shell directly.
		MainSlideContent main = next(launch(), MainSlideContent.class);
		assertTrue(main.getLocalActivityManager().getActivity("showMenu") != null);
	}
}
