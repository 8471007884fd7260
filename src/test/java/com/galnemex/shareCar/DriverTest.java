package com.galnemex.shareCar;

import android.app.Activity;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;

import org.junit.Test;

public class DriverTest extends AppTest {

	@Test
	public void explore() throws Exception {
		loginAs("13800000001");
		GlobalInfo.getInstance().setLastIdentify(IdentifyType.eTypeDriver);
		Activity splash = StartTest.launch();
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		waitFor("x", () -> false);
	}
}
