package com.galnemex.shareCar;

import android.app.Activity;

import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.main.MainMapViewActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;

import org.junit.Test;

/**
 * Starts the program as the host does and prints each screen it reaches (README: "Start the
 * program"). Not a test of the suite: its name keeps surefire from running it unless asked.
 */
public class Launch extends AppTest {

	@Test
	public void run() throws Exception {
		System.out.println("server stand-in: " + System.getProperty("sharecar.domain"));
		Activity splash = StartTest.launch();
		show(splash);
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		show(intro);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		show(main);
		System.out.println("  menu:    " + main.getLocalActivityManager().getActivity("showMenu").getClass().getName());
		System.out.println("  content: " + page(main, MainMapViewActivity.class).getClass().getName());
	}

	private static void show(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName());
	}
}
