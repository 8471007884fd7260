package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.model.User;
import com.galnemex.server.WalletPart;
import com.galnemex.shareCar.ui.commom.account.activitys.UserCenterAccount;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.main.MainSlideMenu;

import org.junit.Test;

/** The wallet (J22) and coupons (J21), from the side menu's wallet entry. */
public class WalletTest extends AppTest {

	private WalletPart wallet;
	private User user;

	/** Logs in, starts the program and taps the side menu's wallet entry. */
	private UserCenterAccount openWallet() throws Exception {
		user = loginAs("13900000021");
		wallet = server.part(WalletPart.class);
		wallet.credit(user.getUserId(), 12000, "订单收入");
		Activity splash = StartTest.launch();
		Activity intro = next(splash, com.galnemex.shareCar.ui.setting.IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		MainSlideMenu menu = (MainSlideMenu) main.getLocalActivityManager().getActivity("showMenu");
		LinearLayout items = (LinearLayout) menu.findViewById(R.id.linear_menu);
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().startsWith("我的钱包"))
				items.getChildAt(i).performClick();
		UserCenterAccount account = next(menu, UserCenterAccount.class);
		waitFor("the balance", () -> "120.00".equals(text(account, R.id.tv_user_amount)));
		return account;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void explore() throws Exception {
		UserCenterAccount account = openWallet();
	}
}
