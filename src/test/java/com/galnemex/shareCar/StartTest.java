package com.galnemex.shareCar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.main.MainSlideContent;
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
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The image of the intro's closing page: the one page that reacts to a tap. */
	static View lastPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View image = pager.getChildAt(i).findViewById(R.id.image);
			if (image != null && image.hasOnClickListeners())
				return image;
		}
		return null;
	}

	@Test
	public void firstStartShowsIntroThenMainShellWithPassengerMap() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		IntroduceActivity intro = next(splash, IntroduceActivity.class);

		ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		waitFor("last intro page", () -> lastPage(pager) != null);
		lastPage(pager).performClick();
		MainSlideContent main = next(intro, MainSlideContent.class);
		assertTrue(main.getCurrentActivity() instanceof MainMapViewActivity
				|| main.getLocalActivityManager().getActivity("showMenu") != null);
	}

	@Test
	public void laterStartGoesStraightToMainShell() throws Exception {
		Activity splash = launch();
		next(splash, IntroduceActivity.class);
		MainSlideContent main = next(launch(), MainSlideContent.class);
		assertTrue(main.getLocalActivityManager().getActivity("showMenu") != null);
	}
}
