package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.model.User;
import com.galnemex.server.MessagePart;
import com.galnemex.shareCar.ui.commom.message.MessagesActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import com.anupcowkur.reservoir.Reservoir;
import com.galnemex.shareCar.app.RongYunContext;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import com.igexin.sdk.PushManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;
import android.view.ViewGroup;

import com.galnemex.shareCar.app.AppEvent;
import com.galnemex.shareCar.ui.commom.activitys.TakePhoneCall;
import com.galnemex.shareCar.ui.commom.message.ChatIMActivity;
import com.galnemex.shareCar.ui.commom.message.ImLocationActivity;
import com.galnemex.shareCar.ui.commom.message.ImMessageAcctivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/** Chat (J15), the message centre (J16) and push notifications (J29). */
public class MessageTest extends AppTest {

	/**
	 * A test runs as a new install of the program, but the host keeps static state between tests:
	 * the answer cache (Reservoir, kept in memory by its stand-in) and the IM connection flag.
	 */
	@Before
	public void newProcess() {
		Reservoir.onDestory();
		RongYunContext.getInstance().disconnectRongYun();
	}

	/** Starts the program and answers the side-menu shell. */
	private MainSlideContent start() throws Exception {
		Activity splash = StartTest.launch();
		IntroduceActivity intro = next(splash, IntroduceActivity.class);
		passIntro(intro);
		return next(intro, MainSlideContent.class);
	}

	/** The side menu's entry, once it reads the given way. */
	private TextView menuItem(MainSlideContent main, String shown) {
		LinearLayout menu = (LinearLayout) main.getLocalActivityManager().getActivity("showMenu").findViewById(R.id.linear_menu);
		TextView[] item = new TextView[1];
		waitFor("menu entry " + shown, () -> {
			for (int i = 0; i < menu.getChildCount(); i++)
				if (((TextView) menu.getChildAt(i)).getText().toString().equals(shown))
					item[0] = (TextView) menu.getChildAt(i);
			return item[0] != null;
		});
		return item[0];
	}

	private static View row(ListView list, int index) {
		int pos = list.getHeaderViewsCount() + index;
		return list.getAdapter().getView(pos, null, list);
	}

	@Test
	public void messageCentreListsNoticesAndOrderMessagesAndOpensTheOrder() throws Exception {
		User user = loginAs("13800000001");
		MessagePart messages = server.part(MessagePart.class);
		messages.add(user.getUserId(), 0, MessagePart.POP, "欢迎使用爱拼车");
		messages.addOrderMessage(user.getUserId(), "O100", false, "车主已接单");
		MainSlideContent main = start();

		menuItem(main, "消息中心  (2)").performClick();
		MessagesActivity centre = next(main, MessagesActivity.class);
		ListView list = ((PullToRefreshListView) centre.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("two messages", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		View order = row(list, 0);
		assertEquals("订单通知", ((TextView) order.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("车主已接单", ((TextView) order.findViewById(R.id.tv_msg_content)).getText().toString());
		assertEquals(0, messages.unread(user.getUserId()));

		int pos = list.getHeaderViewsCount();
		list.performItemClick(order, pos, list.getAdapter().getItemId(pos));
		Intent started = shadowOf(centre).getNextStartedActivity();
		assertEquals(PassagerOrderDetails.class.getName(), started.getComponent().getClassName());
		assertEquals("O100", ((PassengerBriefOrder) started.getSerializableExtra("passagerOrderInfo")).getOrderNo());
	}

	/** The view that a fragment of the activity made (support-v4 wraps it in a frame). */
	private static View fragmentView(android.support.v4.app.FragmentActivity activity, int id) {
		return ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(id).getView()).getChildAt(0);
	}

	/** The texts of a list's rows. */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(String.valueOf(list.getAdapter().getItem(i)));
		return texts;
	}

	@Test
	public void chatWithTheOtherUserFromTheMenuSendsTextAndLocation() throws Exception {
		loginAs("13800000002");
		String other = "13900000003";
		RongIM.post(other, ConversationType.PRIVATE, "13800000002", TextMessage.obtain("我到路口了"));
		int[] unread = {-1};
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				unread[0] = intent.getIntExtra("unread_count", -1);
			}
		}, new IntentFilter(AppEvent.IM_MESSAGE_COUNT));
		MainSlideContent main = start();

		menuItem(main, "对话").performClick();
		ImMessageAcctivity conversations = next(main, ImMessageAcctivity.class);
		ListView list = (ListView) fragmentView(conversations, R.id.conversation_list);
		waitFor("the conversation", () -> rows(list).equals(java.util.Arrays.asList(other + "  (1)")));
		RongIM.post(other, ConversationType.PRIVATE, "13800000002", TextMessage.obtain("在吗"));
		waitFor("the unread count", () -> unread[0] == 2);

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatIMActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(view, 0).activityInfo.name);
		ChatIMActivity chat = Robolectric.buildActivity(ChatIMActivity.class, view).setup().get();
		System.out.println("DBG " + unread[0]);
		ViewGroup talk = (ViewGroup) fragmentView(chat, R.id.conversation);
		ListView messages = (ListView) talk.getChildAt(0);
		waitFor("the messages", () -> rows(messages).size() == 2);
		System.out.println("DBG " + rows(messages));
		assertEquals(0, RongIM.getInstance().getTotalUnreadCount());

		ViewGroup bar = (ViewGroup) talk.getChildAt(1);
		((EditText) bar.getChildAt(1)).setText("马上到");
		bar.getChildAt(2).performClick();
		List<Message> sent = RongIM.getInstance().getHistoryMessages(ConversationType.PRIVATE, other);
		assertEquals("马上到", ((TextMessage) sent.get(2).getContent()).getContent());

		bar.getChildAt(0).performClick();
		ImLocationActivity location = next(chat, ImLocationActivity.class);
		waitFor("the place", () -> ((TextView) location.findViewById(R.id.tv_location)).getText().length() > 0);
		System.out.println("DBG " + ((TextView) location.findViewById(R.id.tv_location)).getText());
		location.findViewById(R.id.btn_next).performClick();
		waitFor("the location message", () -> rows(messages).size() == 4);
		System.out.println("DBG " + rows(messages));

		chat.findViewById(R.id.btn_next).performClick();
		TakePhoneCall call = next(chat, TakePhoneCall.class);
		assertEquals(other, ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
	}

	/** Hands a payload to the push stand-in and answers the notifications posted since none were. */
	private List<Notification> push(String payload) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(PushManager.getInstance().deliverPayload(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(manager).getAllNotifications();
	}

	private static Intent opens(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void pushedOrderNoticeOpensTheOrder() throws Exception {
		User user = loginAs("13800000004");
		start();
		List<Notification> posted = push("{\"usrId\":\"" + user.getUserId() + "\",\"title\":\"订单消息\",\"msg\":\"车主已接单\","
				+ "\"go\":6,\"orderNo\":\"O200\",\"type\":\"2\"}");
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
		assertEquals(0, push("{\"usrId\":\"" + (user.getUserId() + 1) + "\",\"title\":\"t\",\"msg\":\"m\",\"go\":6}").size());
		List<Notification> posted = push("{\"title\":\"爱拼车\",\"msg\":\"新版本\",\"go\":99}");
		assertEquals(1, posted.size());
		assertEquals(MainSlideContent.class.getName(), opens(posted.get(0)).getComponent().getClassName());
	}
}
