/*
 * Drives the wallet, bank card, withdrawal and coupon screens against the in-process `WalletPart`
 * from the inherited `server`. `openWallet` must run first: it logs in, credits 12000, walks from
 * the launcher to the wallet, and sets `wallet` and `userId`, which every later check reads. Each
 * test taps views, moves on with `next`, polls with `waitFor` for asynchronous answers, and then
 * checks both the drawn text and `WalletPart`'s records. The `dialog()` and `toast()` helpers see
 * only the most recent dialog or toast.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.model.User;
import com.galnemex.server.WalletPart;
import com.galnemex.shareCar.ui.commom.account.activitys.AccountDetailsActivity;
import com.galnemex.shareCar.ui.commom.account.activitys.AccountOutSuccess;
import com.galnemex.shareCar.ui.commom.account.activitys.AddOneBankCardActivity;
import com.galnemex.shareCar.ui.commom.account.activitys.BankCardListActivity;
import com.galnemex.shareCar.ui.commom.account.activitys.BankOutMoneyActivity;
import com.galnemex.shareCar.ui.commom.account.activitys.UserCenterAccount;
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.main.MainSlideMenu;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet and coupons, from the side menu's wallet entry. */
public class WalletTest extends AppTest {

	/**
	 * One day in milliseconds, 86,400,000. It is used to place coupon validity windows around the
	 * current time.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private WalletPart wallet;
	private long userId;

	/** Logs in with 120 yuan of income, starts the program and taps the side menu's wallet entry. */
	private UserCenterAccount openWallet() throws Exception {
		User user = loginAs("13900000021");
		userId = user.getUserId();
		wallet = server.part(WalletPart.class);
		// A credit of 12000 is shown as "120.00" below, so amounts are kept in hundredths of a
		// yuan.
		wallet.credit(userId, 12000, "订单收入");
		Activity intro = next(StartTest.launch(), IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		MainSlideMenu menu = (MainSlideMenu) main.getLocalActivityManager().getActivity("showMenu");
		LinearLayout items = (LinearLayout) menu.findViewById(R.id.linear_menu);
		// The loop has no break, so every menu child whose text starts with the wallet label is
		// clicked. The cast assumes every child of `linear_menu` is a TextView.
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().toString().startsWith("我的钱包"))
				items.getChildAt(i).performClick();
		UserCenterAccount account = next(menu, UserCenterAccount.class);
		// The balance arrives asynchronously, so it is polled rather than read at once.
		waitFor("the balance", () -> "120.00".equals(text(account, R.id.tv_user_amount)));
		return account;
	}

	/** Fills the add-card form and taps add. */
	private void addCard(AddOneBankCardActivity add, String number) {
		((TextView) add.findViewById(R.id.ed_user_name)).setText("张三");
		((TextView) add.findViewById(R.id.ed_bank_name)).setText("工商银行");
		((TextView) add.findViewById(R.id.ed_bank_brach)).setText("海淀支行");
		((TextView) add.findViewById(R.id.ed_bank_no)).setText(number);
		add.findViewById(R.id.btn_do_next).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static MyAlertDialog dialog() {
		// Returns null if no dialog has been shown. It throws ClassCastException if the latest
		// dialog is not a MyAlertDialog.
		return (MyAlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Gives "" before any toast exists, so `toast().equals(...)` inside `waitFor` cannot throw.
	 * The text is read from the custom toast view's `tv_toast`.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** The text of a view in the list's row at this position, as the adapter draws it. */
	private static String rowText(ListView list, int position, int id) {
		// List positions count header rows, so with one header, data position 0 is adapter row 1.
		int row = position + list.getHeaderViewsCount();
		// A null convertView makes the adapter build a fresh row, read here without any scrolling.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** The list's rows, less the pull list's header row. */
	private static int rows(ListView list) {
		// For example, an adapter count of 2 with one header row gives 1 data row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Opens the bank card list, empty at first, and its add-card screen. */
	private AddOneBankCardActivity openAddCard() throws Exception {
		UserCenterAccount account = openWallet();
		account.findViewById(R.id.linear_user_owerbank).performClick();
		BankCardListActivity cards = next(account, BankCardListActivity.class);
		// The shown `btn_do_next` button is the card list's empty state; it leads to the add-card
		// screen.
		waitFor("the empty card list", () -> cards.findViewById(R.id.btn_do_next).isShown());
		cards.findViewById(R.id.btn_do_next).performClick();
		return next(cards, AddOneBankCardActivity.class);
	}

	@Test
	public void walletShowsFlowsAddsCardAndWithdrawsBalance() throws Exception {
		UserCenterAccount account = openWallet();
		account.findViewById(R.id.linear_user_amount).performClick();
		AccountDetailsActivity details = next(account, AccountDetailsActivity.class);
		waitFor("the income flow", () -> rows(list(details)) == 1);
		// The single flow is the 12000 credit from `openWallet`, drawn as "+ 120.00元".
		assertEquals("+ 120.00元", rowText(list(details), 0, R.id.tv_details));

		// withdraw without a card: the wallet asks for one first
		account.findViewById(R.id.linear_user_outacount).performClick();
		// Accepts the prompt to add a card first; it leads to the add-card screen.
		dialog().getButtonYes().performClick();
		AddOneBankCardActivity add = next(account, AddOneBankCardActivity.class);
		addCard(add, "6222020200112233");
		BankCardListActivity cards = next(add, BankCardListActivity.class);
		ListView cardList = (ListView) cards.findViewById(R.id.listView);
		waitFor("the new card", () -> cardList.getAdapter().getCount() == 1);
		shadowOf(cardList).performItemClick(0);
		BankOutMoneyActivity out = next(cards, BankOutMoneyActivity.class);
		assertEquals("120.00元", text(out, R.id.tv_user_amount));

		out.findViewById(R.id.btn_do_next).performClick();
		MyAlertDialog code = dialog();
		// The test waits until `WalletPart.drawCodes` holds a code for this user, then types that
		// code into the dialog.
		waitFor("the withdraw code", () -> wallet.drawCodes.get(userId) != null);
		code.getEditText().setText(wallet.drawCodes.get(userId));
		code.getButtonYes().performClick();
		AccountOutSuccess done = next(out, AccountOutSuccess.class);
		assertTrue(text(done, R.id.tv_text_tip).startsWith("您已申请提现120.00元到工商银行"));
		// This local `server` hides the inherited field of the same name for the rest of the
		// method.
		WalletPart.Account server = wallet.account(userId);
		// The whole 12000 has moved from `amount` into `drawing`. The newest flow, at index 0, is
		// a withdrawal, and one of the weekly draws is used up.
		assertEquals(0, server.amount);
		assertEquals(12000, server.drawing);
		assertEquals(WalletPart.WITHDRAW, server.flows.get(0).type);
		assertEquals(WalletPart.DRAWS_PER_WEEK - 1, wallet.drawCount(userId));
	}

	@Test
	public void withdrawMoreThanTheBalanceIsRefused() throws Exception {
		UserCenterAccount account = openWallet();
		// The account is fetched before the charge and read after it, so the test relies on
		// `account()` returning the record that `WalletPart` updates in place.
		WalletPart.Account server = wallet.account(userId);
		wallet.addCard(userId, "6222020200112233", "张三", "工商银行", "海淀支行");
		account.findViewById(R.id.linear_user_owerbank).performClick();
		BankCardListActivity cards = next(account, BankCardListActivity.class);
		ListView cardList = (ListView) cards.findViewById(R.id.listView);
		waitFor("the card", () -> cardList.getAdapter().getCount() == 1);
		shadowOf(cardList).performItemClick(0);
		BankOutMoneyActivity out = next(cards, BankOutMoneyActivity.class);

		// a payment takes part of the balance after the withdraw screen has shown it
		wallet.charge(userId, 3000, "订单支付");
		out.findViewById(R.id.btn_do_next).performClick();
		MyAlertDialog code = dialog();
		waitFor("the withdraw code", () -> wallet.drawCodes.get(userId) != null);
		code.getEditText().setText(wallet.drawCodes.get(userId));
		code.getButtonYes().performClick();
		waitFor("the refusal", () -> toast().equals("可提现金额不足"));
		// The refusal starts no success screen.
		assertNull(shadowOf(out).getNextStartedActivity());
		// The 9000 stays in place and nothing is moved into `drawing`.
		assertEquals(9000, server.amount);
		assertEquals(0, server.drawing);
	}

	@Test
	public void wrongCardNumbersAreRefusedAndCardIsDeleted() throws Exception {
		AddOneBankCardActivity add = openAddCard();
		addCard(add, "622202020011223"); // 15 digits: the form says it is incomplete
		assertEquals("请将信息填写完整", toast());
		addCard(add, "6222O2020O112233"); // letters: the server refuses
		waitFor("the refusal", () -> toast().equals("银行卡号不正确"));
		// Neither refused attempt stored a card.
		assertTrue(wallet.account(userId).cards.isEmpty());

		addCard(add, "6222020200112233");
		BankCardListActivity cards = next(add, BankCardListActivity.class);
		ListView cardList = (ListView) cards.findViewById(R.id.listView);
		waitFor("the card", () -> cardList.getAdapter().getCount() == 1);
		// The listener is called directly with a null view and id 0. It must therefore work from
		// the position alone.
		cardList.getOnItemLongClickListener().onItemLongClick(cardList, null, 0, 0);
		dialog().getButtonYes().performClick();
		waitFor("the card deleted", () -> cardList.getAdapter().getCount() == 0);
		assertTrue(wallet.account(userId).cards.isEmpty());
	}

	/** Opens the coupon list with one usable, one expired and one used coupon. */
	private CouponListActivity openCoupons() throws Exception {
		UserCenterAccount account = openWallet();
		long now = System.currentTimeMillis();
		// The windows straddle now, so "新人券" is usable. "旧券" ran from nine days ago to yesterday
		// and so is expired. "用过的券" is in date but marked used.
		wallet.give(userId, "新人券", 500, now - DAY, now + DAY);
		wallet.give(userId, "旧券", 800, now - 9 * DAY, now - DAY);
		wallet.give(userId, "用过的券", 300, now - DAY, now + DAY).used = true;
		account.findViewById(R.id.linear_user_coupon).performClick();
		CouponListActivity coupons = next(account, CouponListActivity.class);
		// the usable one, the split row, the expired and the used one
		waitFor("the coupons", () -> rows(list(coupons)) == 4);
		return coupons;
	}

	private static void enterCode(CouponListActivity coupons, String code) {
		// `dialog()` is called twice below; both calls reach the code-entry dialog this click
		// opens, as long as nothing else shows a dialog in between.
		coupons.findViewById(R.id.btn_next).performClick();
		dialog().getEditText().setText(code);
		dialog().getButtonYes().performClick();
	}

	@Test
	public void couponListShowsOwnCouponsAndAddsOneByCode() throws Exception {
		CouponListActivity coupons = openCoupons();
		long now = System.currentTimeMillis();
		wallet.codes.put("SPRING10", wallet.newCoupon("春季券", 1000, now - DAY, now + 30 * DAY));
		enterCode(coupons, "SPRING10");
		// The 5 rows are the two usable coupons, the split row, the expired coupon and the used
		// coupon.
		waitFor("the added coupon", () -> rows(list(coupons)) == 5);
		// The new coupon comes first, so the rows run 春季券, 新人券, split, 旧券, used; that puts 旧券 at
		// 3.
		assertEquals("春季券", rowText(list(coupons), 0, R.id.tv_coupon_title));
		assertEquals("旧券", rowText(list(coupons), 3, R.id.tv_coupon_title));
		// The server holds 3 given coupons plus the new one; the split row exists only in the
		// list.
		assertEquals(4, wallet.coupons(userId).size());
	}

	@Test
	public void unknownOrRepeatedCouponCodeIsRefused() throws Exception {
		CouponListActivity coupons = openCoupons();
		enterCode(coupons, "NOSUCH");
		waitFor("the refusal", () -> toast().equals("代金券编号不存在"));
		long now = System.currentTimeMillis();
		wallet.codes.put("ONCE", wallet.newCoupon("一次券", 1000, now - DAY, now + DAY));
		enterCode(coupons, "ONCE");
		// The first entry of "ONCE" is accepted, giving the same 5 rows as above.
		waitFor("the added coupon", () -> rows(list(coupons)) == 5);
		enterCode(coupons, "ONCE");
		waitFor("the second refusal", () -> toast().equals("已添加过该代金券"));
		// The repeated code adds nothing: 3 given coupons plus "ONCE".
		assertEquals(4, wallet.coupons(userId).size());
	}
}
