/*
 * Tests chat, the message centre and push notifications on a program started through its splash,
 * intro and side-menu shell. start() launches and links the menu to the shell, and tapMenu waits
 * for a menu entry with the exact text, unread count included, then answers the page the shell
 * shows. Message-centre tests seed MessagePart before start(). The chat test posts to RongIM
 * before and during the run and reads unread counts from a local broadcast. Push tests hand JSON
 * payloads to PushManager and inspect the posted notifications and the intents their taps would
 * send.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.anupcowkur.reservoir.Reservoir;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.model.User;
import com.galnemex.server.MessagePart;
import com.galnemex.shareCar.app.AppEvent;
import com.galnemex.shareCar.ui.commom.activitys.TakePhoneCall;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.message.ChatIMActivity;
import com.galnemex.shareCar.ui.commom.message.ImLocationActivity;
import com.galnemex.shareCar.ui.commom.message.ImMessageAcctivity;
import com.galnemex.shareCar.ui.commom.message.MessagesActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/** Chat, the message centre and push notifications. */
public class MessageTest extends AppTest {

	/**
	 * Each test is a new start of the program, but the host keeps static state between tests: the
	 * answer cache (Reservoir, in memory in its stand-in) and the IM connection flag.
	 */
	/**
	 * Starts the program and answers the side-menu shell. Robolectric's getParent() does not see the
	 * shell that LocalActivityManager gives its children, so the test tells the menu.
	 */
	private MainSlideContent start() throws Exception {
		Activity splash = StartTest.launch();
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		passIntro(intro);
		MainSlideContent main = next(intro, MainSlideContent.class);
		shadowOf(main.getLocalActivityManager().getActivity("showMenu")).setParent(main);
		return main;
	}

	/** Taps the side menu's entry once it reads the given way, and answers the page it shows. */
	private <T extends Activity> T tapMenu(MainSlideContent main, String shown, Class<T> type) {
		// Each child of linear_menu is read as a TextView; any other kind of child would throw a
		// ClassCastException.
		LinearLayout menu = (LinearLayout) main.getLocalActivityManager().getActivity("showMenu").findViewById(R.id.linear_menu);
		View[] item = new View[1];
		// Retried until a child's text equals shown exactly, so the count suffix such as "  (2)"
		// must match; with several matches the last child wins.
		waitFor("menu entry " + shown, () -> {
			for (int i = 0; i < menu.getChildCount(); i++)
				if (((TextView) menu.getChildAt(i)).getText().toString().equals(shown))
					item[0] = menu.getChildAt(i);
			return item[0] != null;
		});
		item[0].performClick();
		return page(main, type);
	}

	/** The message centre's list, once it holds n messages. */
	private ListView centreList(MessagesActivity centre, int n) {
		ListView list = ((PullToRefreshListView) centre.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Counts only the data rows: for example, 4 adapter items with one header and one footer
		// make 2 messages.
		waitFor(n + " messages", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
		return list;
	}

	/** Taps (or long-taps) the list's row index, as the list would. */
	private static View tapRow(ListView list, int index, boolean longTap) {
		// index counts data rows, so the header count is added; the same position is passed as
		// both position and id.
		int pos = list.getHeaderViewsCount() + index;
		// The row is made fresh by the adapter with no recycled view, so the list need not be laid
		// out.
		View row = list.getAdapter().getView(pos, null, list);
		if (longTap)
			list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
		else
			list.performItemClick(row, pos, pos);
		return row;
	}

	@Test
	public void messageCentreListsNoticesAndOrderMessagesAndOpensTheOrder() throws Exception {
		User user = loginAs("13800000001");
		MessagePart messages = server.part(MessagePart.class);
		// Two messages before start(), so the menu entry carries the count 2.
		messages.add(user.getUserId(), 0, MessagePart.POP, "欢迎使用爱拼车");
		messages.addOrderMessage(user.getUserId(), "O100", false, "车主已接单");
		MainSlideContent main = start();

		MessagesActivity centre = tapMenu(main, "消息中心  (2)", MessagesActivity.class);
		ListView list = centreList(centre, 2);
		// Opening the centre marks every message of this user read on the server.
		assertEquals(0, messages.unread(user.getUserId()));
		// Row 0 is the order message, although it was added second.
		View order = tapRow(list, 0, false);
		assertEquals("订单通知", ((TextView) order.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("车主已接单", ((TextView) order.findViewById(R.id.tv_msg_content)).getText().toString());
		// Tapping the order row starts the order details screen, with the order number inside a
		// serialized PassengerBriefOrder.
		Intent started = shadowOf(centre).getNextStartedActivity();
		assertEquals(PassagerOrderDetails.class.getName(), started.getComponent().getClassName());
		assertEquals("O100", ((PassengerBriefOrder) started.getSerializableExtra("passagerOrderInfo")).getOrderNo());
	}

	@Test
	public void aNoticePopsUpAndDeletingTheLastMessageShowsTheEmptyPanel() throws Exception {
		User user = loginAs("13800000006");
		server.part(MessagePart.class).add(user.getUserId(), 0, MessagePart.POP, "欢迎使用爱拼车");
		MainSlideContent main = start();
		MessagesActivity centre = tapMenu(main, "消息中心  (1)", MessagesActivity.class);
		ListView list = centreList(centre, 1);
		// The empty panel stays hidden while any message is listed.
		View panel = centre.findViewById(R.id.linear_panel);
		assertEquals(View.GONE, panel.getVisibility());

		tapRow(list, 0, false);
		// Tapping a notice shows its text in a dialog; a long tap then opens the delete
		// confirmation with btn_yes.
		assertEquals("欢迎使用爱拼车", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		tapRow(list, 0, true);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor("the empty panel", () -> panel.getVisibility() == View.VISIBLE);
		centreList(centre, 0);
		// The delete removes the message on the server as well.
		assertTrue(server.part(MessagePart.class).of(user.getUserId()).isEmpty());
	}

	/** The view that a fragment of the activity made (support-v4 wraps it in a frame). */
	private static View fragmentView(FragmentActivity activity, int id) {
		// getChildAt(0) unwraps the frame; an id with no fragment ends in a NullPointerException.
		return ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(id).getView()).getChildAt(0);
	}

	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(String.valueOf(list.getAdapter().getItem(i)));
		return texts;
	}

	@Test
	public void chatFromTheMenuReceivesAndSendsTextAndLocation() throws Exception {
		String me = "13800000002", other = "13900000003";
		loginAs(me);
		// Posted before start(), so the message is already waiting when the program connects.
		RongIM.post(other, ConversationType.PRIVATE, me, TextMessage.obtain("我到路口了"));
		// -1 marks that no IM_MESSAGE_COUNT broadcast has arrived; the receiver keeps the
		// unread_count of the latest one.
		int[] unread = {-1};
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				unread[0] = intent.getIntExtra("unread_count", -1);
			}
		}, new IntentFilter(AppEvent.IM_MESSAGE_COUNT));
		MainSlideContent main = start();

		ListView conversations = (ListView) fragmentView(tapMenu(main, "对话", ImMessageAcctivity.class), R.id.conversation_list);
		waitFor("the conversation", () -> rows(conversations).equals(Arrays.asList(other + "  (1)")));
		RongIM.post(other, ConversationType.PRIVATE, me, TextMessage.obtain("在吗"));
		// The second message raises the broadcast count to 2.
		waitFor("the unread count", () -> unread[0] == 2);

		conversations.performItemClick(conversations.getChildAt(0), 0, 0);
		// The started intent is checked by resolving it through the package manager, not by
		// reading its component.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatIMActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		ChatIMActivity chat = Robolectric.buildActivity(ChatIMActivity.class, view).setup().get();
		assertEquals(0, unread[0]); // the unread messages of other conversations
		ViewGroup talk = (ViewGroup) fragmentView(chat, R.id.conversation);
		ListView shown = (ListView) talk.getChildAt(0);
		waitFor("the messages", () -> rows(shown).equals(Arrays.asList(other + ": 我到路口了", other + ": 在吗")));
		assertEquals(0, RongIM.getInstance().getTotalUnreadCount());

		// The input bar is talk's second child: child 0 opens the location screen, child 1 is the
		// text field, child 2 sends.
		ViewGroup bar = (ViewGroup) talk.getChildAt(1);
		((EditText) bar.getChildAt(1)).setText("马上到");
		bar.getChildAt(2).performClick();
		bar.getChildAt(0).performClick();
		ImLocationActivity location = next(chat, ImLocationActivity.class);
		TextView place = (TextView) location.findViewById(R.id.tv_location);
		waitFor("the place", () -> place.getText().length() > 0);
		location.findViewById(R.id.btn_next).performClick();
		// Four rows: the two received messages, then the sent text and the sent location.
		waitFor("the sent messages", () -> rows(shown).size() == 4);
		// In the history, indices 2 and 3 are the text and the location sent here, in that order.
		List<Message> sent = RongIM.getInstance().getHistoryMessages(ConversationType.PRIVATE, other);
		assertEquals("马上到", ((TextMessage) sent.get(2).getContent()).getContent());
		assertEquals(place.getText().toString(), ((LocationMessage) sent.get(3).getContent()).getPoi());
		assertEquals(me, sent.get(3).getSenderUserId());

		chat.findViewById(R.id.btn_next).performClick();
		TakePhoneCall call = next(chat, TakePhoneCall.class);
		assertEquals(other, ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
	}

	/** Hands a payload to the push stand-in and answers the notifications posted so far. */
	private List<Notification> push(String payload) {
		// deliverPayload must accept the payload; idling the main looper lets the program post its
		// notification first, and the list holds every notification posted so far.
		assertTrue(PushManager.getInstance().deliverPayload(payload.getBytes(StandardCharsets.UTF_8)));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static Intent opens(Notification notification) {
		// The saved intent of the pending intent is what a tap on the notification would start.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void pushedOrderNoticeOpensTheOrder() throws Exception {
		User user = loginAs("13800000004");
		start();
		// go 6 with an orderNo leads to the order details screen for that order.
		List<Notification> posted = push("{\"usrId\":\"" + user.getUserId()
				+ "\",\"title\":\"订单消息\",\"msg\":\"车主已接单\",\"go\":6,\"orderNo\":\"O200\",\"type\":\"2\"}");
		assertEquals(1, posted.size());
		assertEquals("订单消息", shadowOf(posted.get(0)).getContentTitle());
		assertEquals("车主已接单", shadowOf(posted.get(0)).getContentText());
		Intent intent = opens(posted.get(0));
		assertEquals(PassagerOrderDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("O200", ((PassengerBriefOrder) intent.getSerializableExtra("passagerOrderInfo")).getOrderNo());
	}

	@Test
	public void pushForAnotherUserIsDroppedAndAnUnknownTypeOpensTheMainShell() throws Exception {
		User user = loginAs("13800000005");
		start();
		// A usrId one above the logged-in user's id posts nothing.
		assertEquals(0, push("{\"usrId\":\"" + (user.getUserId() + 1) + "\",\"title\":\"t\",\"msg\":\"m\",\"go\":6}").size());
		// A payload with no usrId and an unknown go value of 99 still posts, and its tap opens the
		// main shell.
		List<Notification> posted = push("{\"title\":\"爱拼车\",\"msg\":\"新版本\",\"go\":99}");
		assertEquals(1, posted.size());
		assertEquals(MainSlideContent.class.getName(), opens(posted.get(0)).getComponent().getClassName());
		// Drains every started activity, so the check after the web push sees only what that push
		// starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		posted = push("{\"title\":\"活动\",\"msg\":\"新活动\",\"go\":13,\"url\":\"http://127.0.0.1/a.html\"}");
		assertEquals(2, posted.size()); // a pushed web page is posted too, and opens only on a tap
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// One of the posted notifications opens WebViewActivity.
		assertTrue(posted.stream().anyMatch(n -> WebViewActivity.class.getName().equals(opens(n).getComponent().getClassName())));
	}
}
