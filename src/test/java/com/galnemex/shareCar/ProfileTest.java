/*
 * Drives the profile screens from start to finish under Robolectric against the server object
 * inherited from AppTest. Each test checks what the screens show and also what the server's parts
 * (UserPart, ProfilePart, OrderPart) recorded. Most tests log in through center() or loginAs and
 * move from screen to screen with next(). They use waitFor for states the screens reach only after
 * their requests return. Test data is put straight into the parts' maps before the screen that
 * reads it opens, so the screen's first load already sees it. takeAvatar plays the camera, gallery
 * and cropper by writing real JPEG files and delivering them as activity results.
 */
package com.galnemex.shareCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.model.User;
import com.galnemex.server.OrderPart;
import com.galnemex.server.ProfilePart;
import com.galnemex.server.UserPart;
import com.galnemex.shareCar.ui.commom.activitys.PhotoActivity;
import com.galnemex.shareCar.ui.commom.activitys.TakeImageActivity;
import com.galnemex.shareCar.ui.commom.profile.BasicProfileActivity;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.commom.profile.UserHonorActivity;
import com.galnemex.shareCar.ui.commom.profile.UserProfileActivity;
import com.galnemex.shareCar.ui.commom.profile.UserProfileEditActivity;
import com.galnemex.shareCar.ui.commom.profile.UserShareActivity;
import com.galnemex.shareCar.ui.commom.profile.credit.UserCreditActivity;
import com.galnemex.shareCar.ui.commom.profile.credit.UserCreditDetailsItem;
import com.galnemex.shareCar.ui.commom.profile.modify.ModifyHobbiesActivity;
import com.galnemex.shareCar.ui.commom.profile.modify.ModifyNicknameActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.owner.profile.DriverInfoActivity;
import com.galnemex.shareCar.ui.owner.profile.MyFollowRouteActivity;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.ui.owner.profile.MyFollowUserActivity;
import com.galnemex.shareCar.ui.passenger.UserPassengerDetailActivity;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.profile.PassageInfoActivity;
import com.galnemex.shareCar.ui.setting.IntroduceActivity;
import com.galnemex.shareCar.widget.WithClearEditText;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** My profile and reviews, other users and follows, credit, share and invite. */
public class ProfileTest extends AppTest {

	/** Avatars are uploaded to the server stand-in (the setting sharecar.upyun), after each test too. */
	@Before
	@After
	public void uploadToServer() {
		// Points avatar uploads at the same domain the rest of the server uses. Running it after
		// each test too means a test that changes the setting, as failedUploadKeepsTheAvatar does,
		// leaves nothing behind for the next test.
		System.setProperty("sharecar.upyun", System.getProperty("sharecar.domain"));
	}

	/** Logs in, starts the program and opens "my centre" from the side menu's header. */
	private UserCenterActivity center() throws Exception {
		loginAs("13800000001");
		// Launching the first time lands on the intro screen and launching again reaches the main
		// slide content, so launch is called twice.
		next(StartTest.launch(), IntroduceActivity.class);
		MainSlideContent main = next(StartTest.launch(), MainSlideContent.class);
		// The side menu lives as a child activity in the main screen's local activity manager,
		// under the id showMenu.
		Activity menu = main.getLocalActivityManager().getActivity("showMenu");
		menu.findViewById(R.id.linear_user_heard).performClick();
		UserCenterActivity center = next(menu, UserCenterActivity.class);
		// Returns only once the credit text is filled, which shows the user's info has arrived.
		waitFor("my info", () -> ((TextView) center.findViewById(R.id.tv_user_credit)).length() > 0);
		return center;
	}

	private UserProfileEditActivity edit() throws Exception {
		UserCenterActivity center = center();
		center.findViewById(R.id.linear_user).performClick();
		return next(center, UserProfileEditActivity.class);
	}

	private Map<String, Object> me() {
		// This is the server's record for the logged-in user, looked up by the id GlobalInfo
		// holds, so anything the app saves can be read here.
		return server.part(UserPart.class).users.get(GlobalInfo.getInstance().getUserId());
	}

	private long other(String name) {
		UserPart users = server.part(UserPart.class);
		// The phone number is derived from the current user count so each call gets a fresh one:
		// with 3 users present it is "1390000" + 1003, which gives 13900001003. The method returns
		// the id the server assigned.
		Map<String, Object> user = users.addUser("1390000" + (1000 + users.users.size()));
		user.put("name", name);
		return (Long) user.get("usrId");
	}

	private void waitForText(Activity activity, String text) {
		waitFor("\"" + text + "\"", () -> find(activity.getWindow().getDecorView(), text) != null);
	}

	private static View find(View view, String text) {
		// Depth-first search for a shown TextView whose text equals the given text exactly.
		// isShown also checks the ancestors, so a match inside a hidden parent is skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
			return view;
		// When a child subtree holds a match, that subtree is searched a second time to return the
		// view itself.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), text) != null)
				return find(((ViewGroup) view).getChildAt(i), text);
		return null;
	}

	private static String toast() {
		// Reads the text from the app's own toast layout (tv_toast). Returns null when ShadowToast
		// holds no toast.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	/** The device's media store, where the gallery's answer points: one row, the photo's file in its second column. */
	public static class Gallery extends ContentProvider {
		/**
		 * takeAvatar sets this before the gallery result is delivered. query reads it without a
		 * check, so it must be set before the app queries.
		 */
		static File photo;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Every query gets the same single row whatever the uri, selection or order, so
			// resolving the gallery's content uri yields the photo's path in _data.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
			cursor.addRow(new Object[] { 1, photo.getPath() });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** Picks a photo as the avatar with the camera or from the gallery, and the cropper: each gives a photo as asked. */
	private void takeAvatar(UserProfileEditActivity edit, int source) throws Exception {
		edit.findViewById(R.id.tv_up_heard_1).performClick();
		// The edit screen starts the picker for a result. Its intent is kept so the final result
		// can be delivered back against it.
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		Robolectric.setupContentProvider(Gallery.class, "media");
		TakeImageActivity take = Robolectric.buildActivity(TakeImageActivity.class, pick).setup().get();
		take.findViewById(source).performClick();
		// Two rounds: first the chosen source, then the request the picker makes next with that
		// image.
		for (int i = 0; i < 2; i++) {
			Intent asked = shadowOf(take).getNextStartedActivityForResult().intent;
			Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// A request carrying EXTRA_OUTPUT gets the image written to that path and a result
			// with no data. A request without it gets a new temp file, which is published as
			// Gallery.photo, and a result pointing at the media uri that Gallery answers.
			File file = out != null ? new File(out.getPath()) : (Gallery.photo = File.createTempFile("photo", ".jpg"));
			BufferedImage image = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
			// Random pixels seeded by the round index barely compress, so the JPEG stays well
			// above the 10 KB that editMyNameAndAvatar checks, and it is the same on every run.
			Random random = new Random(i);
			for (int x = 0; x < 700; x++)
				for (int y = 0; y < 700; y++)
					image.setRGB(x, y, random.nextInt());
			ImageIO.write(image, "jpg", file);
			shadowOf(take).receiveResult(asked, Activity.RESULT_OK, out != null ? null
					: new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		}
		// The picker finishes once it has its final image. Its result is then handed to the edit
		// screen under the original request.
		waitFor("the photo", take::isFinishing);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(take).getResultIntent());
	}

	/** The nickname editor that the profile screen opens for its name row. */
	private Fragment nameEditor(UserProfileEditActivity edit) {
		edit.findViewById(R.id.linear_user_name).performClick();
		// The name editor is a fragment placed in frame_content, not a new activity, so the test
		// waits for the fragment manager to hold it.
		waitFor("name editor", () -> edit.getSupportFragmentManager().findFragmentById(R.id.frame_content) != null);
		return edit.getSupportFragmentManager().findFragmentById(R.id.frame_content);
	}

	private static void save(Fragment editor, String name) {
		((WithClearEditText) editor.getView().findViewById(R.id.ed_user_name)).setText(name);
		editor.getView().findViewById(R.id.btn_next).performClick();
	}

	@Test
	public void editMyNameAndAvatar() throws Exception {
		UserProfileEditActivity edit = edit();
		assertEquals("用户0001", ((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString());
		save(nameEditor(edit), "小明同学");
		// Checks the server record first, then the label on the edit screen.
		waitFor("name saved", () -> "小明同学".equals(me().get("name")));
		waitFor("name shown", () -> "小明同学".equals(((TextView) edit.findViewById(R.id.tv_user_name)).getText().toString()));

		takeAvatar(edit, R.id.btn_select);
		waitFor("avatar saved", () -> "修改头像成功".equals(toast()));
		Map<String, byte[]> files = server.part(ProfilePart.class).files;
		// Exactly one file was uploaded, and its key is the avatar value now stored in the user
		// record.
		assertEquals(Arrays.asList(me().get("imgUsr")), new ArrayList<Object>(files.keySet()));
		assertTrue(files.get(me().get("imgUsr")).length > 10 * 1024);
		// The user cached in GlobalInfo carries the same new avatar key.
		assertEquals(me().get("imgUsr"), GlobalInfo.getInstance().getUser().getImgUsr());

		edit.findViewById(R.id.fragment_heard).performClick();
		PhotoActivity photo = next(edit, PhotoActivity.class);
		assertFalse(photo.isFinishing());
	}

	@Test
	public void emptyOrShortNicknameIsNotSaved() throws Exception {
		UserProfileEditActivity edit = edit();
		Fragment editor = nameEditor(edit);
		save(editor, "");
		// Two saves are tried, one empty and one with a single character. Only the toast from the
		// later one is checked, and the editor fragment must still be resumed.
		save(editor, "明");
		assertEquals("用户名称不符合规范", toast());
		assertTrue(editor.isResumed());

		// The older editor, where the older profile screen has it: basic profile, nickname.
		BasicProfileActivity basic = Robolectric.buildActivity(BasicProfileActivity.class).setup().get();
		basic.findViewById(R.id.tv_nickname).performClick();
		ModifyNicknameActivity nick = next(basic, ModifyNicknameActivity.class);
		((WithClearEditText) nick.findViewById(R.id.et_nickname)).setText("  ");
		nick.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入昵称", toast());
		assertFalse(nick.isFinishing());
		// Neither save endpoint was called, and the server still holds the original name.
		assertFalse(server.calls.contains("/usr/caree/modify") || server.calls.contains("/member_update.htm"));
		assertEquals("用户0001", me().get("name"));
	}

	@Test
	public void failedUploadKeepsTheAvatar() throws Exception {
		// Nothing listens at this address, so the upload fails; the @After method restores the
		// setting.
		System.setProperty("sharecar.upyun", "http://127.0.0.1:1");
		UserProfileEditActivity edit = edit();
		Object avatar = me().get("imgUsr");
		takeAvatar(edit, R.id.btn_take_photo);
		waitFor("upload failed", () -> "上传图片失败!".equals(toast()));
		// Gives a late save request time to arrive before asserting that none was made.
		Thread.sleep(500);
		assertFalse(server.calls.contains("/usr/caree/modify"));
		// The avatar is unchanged on the server and in GlobalInfo.
		assertEquals(avatar, me().get("imgUsr"));
		assertEquals(avatar, GlobalInfo.getInstance().getUser().getImgUsr());
	}

	@Test
	public void olderEditorsSaveBasicProfile() throws Exception {
		loginAs("13800000001");
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		// Waits for the profile's info request so the screen has its data before basic info is
		// opened.
		waitFor("my info", () -> server.calls.contains("/member_info.htm"));
		profile.findViewById(R.id.ll_basic_info).performClick();
		BasicProfileActivity basic = next(profile, BasicProfileActivity.class);
		basic.findViewById(R.id.tv_hobby).performClick();
		ModifyHobbiesActivity hobbies = next(basic, ModifyHobbiesActivity.class);
		((TextView) hobbies.findViewById(R.id.et_hobbies)).setText("羽毛球");
		hobbies.findViewById(R.id.btn_next).performClick();
		waitFor("saved", hobbies::isFinishing);
		assertEquals("羽毛球", me().get("hobby"));
		// Robolectric does not pass the hobby screen's result back by itself. It is delivered to
		// basic profile here with the intent that started the hobby screen, and the screen must
		// then show the new hobby.
		shadowOf(basic).receiveResult(hobbies.getIntent(), shadowOf(hobbies).getResultCode(), shadowOf(hobbies).getResultIntent());
		assertEquals("羽毛球", ((TextView) basic.findViewById(R.id.tv_hobby)).getText().toString());
	}

	@Test
	public void seeMyReviews() throws Exception {
		UserCenterActivity center = center();
		// The comment is addressed to the logged-in user, so the honour screen lists it with a
		// count of one.
		server.part(ProfilePart.class).addComment(other("李四"), GlobalInfo.getInstance().getUserId(), "1", "准时，车很干净", 5, true);
		center.findViewById(R.id.linear_user_honor).performClick();
		UserHonorActivity honor = next(center, UserHonorActivity.class);
		waitForText(honor, "准时，车很干净");
		assertEquals("1条评价", ((TextView) honor.findViewById(R.id.tv_comment_count)).getText().toString());
		assertEquals("我的评价", title(honor));
	}

	@Test
	public void followUsersAndRoutes() throws Exception {
		loginAs("13800000001");
		long li = other("李四");
		ProfilePart profiles = server.part(ProfilePart.class);
		// The follow set is seeded before the list opens, so its first load already shows the
		// user.
		profiles.follows.put(GlobalInfo.getInstance().getUserId(), new LinkedHashSet<Long>(Arrays.asList(li)));
		// The followed users, as the older owner home opens them.
		MyFollowUserActivity list = Robolectric.buildActivity(MyFollowUserActivity.class).setup().get();
		waitForText(list, "李四");
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Positions include the list's header views, so the first data row sits at
		// getHeaderViewsCount().
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		UserPassengerDetailActivity detail = next(list, UserPassengerDetailActivity.class);
		// The button label flips between unfollow and follow. After each tap the server's follow
		// set is checked, first empty and then holding the user again.
		waitForText(detail, "取消关注");
		detail.findViewById(R.id.btn_next).performClick();
		waitForText(detail, "关注");
		assertTrue(profiles.follows.get(GlobalInfo.getInstance().getUserId()).isEmpty());
		detail.findViewById(R.id.btn_next).performClick();
		waitForText(detail, "取消关注");
		assertEquals(Arrays.asList(li), new ArrayList<Long>(profiles.follows.get(GlobalInfo.getInstance().getUserId())));
		// The detail screen opened on the logged-in user's own id.
		UserPassengerDetailActivity own = Robolectric.buildActivity(UserPassengerDetailActivity.class,
				new Intent().putExtra("id", GlobalInfo.getInstance().getUserId())).setup().get();
		waitForText(own, "用户0001");
		assertNull(find(own.getWindow().getDecorView(), "关注")); // one's own page offers no follow

		// The followed routes: a long press takes one off.
		Map<String, Object> route = new LinkedHashMap<String, Object>();
		route.put("id", 7L);
		route.put("nickName", "王五");
		route.put("departAddrs", "人民广场");
		route.put("destAddrs", "虹桥机场");
		profiles.followedRoutes.put(GlobalInfo.getInstance().getUserId(), new ArrayList<Map<String, Object>>(Arrays.asList(route)));
		MyFollowRouteActivity routes = Robolectric.buildActivity(MyFollowRouteActivity.class).setup().get();
		waitForText(routes, "王五");
		rows = ((PullToRefreshListView) routes.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Calls the long-click listener directly for the first data row. The dialog's first item
		// removes the route on the server.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("route unfollowed", () -> profiles.followedRoutes.get(GlobalInfo.getInstance().getUserId()).isEmpty());
	}

	/** An order's detail as the user's order list opens it, once it shows the other side. */
	private Activity detail(User user, Map<String, Object> order, boolean driver) {
		// Logs in again with a fresh token for the given user, so the same order can be viewed
		// from either side.
		GlobalInfo.getInstance().login(user, server.part(UserPart.class).issueToken(user.getUsrId()));
		Gson gson = new Gson();
		// The order map is converted through JSON into the brief order bean that each detail
		// screen expects. The extra key differs by side.
		Intent intent = driver ? new Intent().putExtra("driverOrderInfo", gson.fromJson(gson.toJson(order), DriverBriefOrder.class))
				: new Intent().putExtra("passagerOrderInfo", gson.fromJson(gson.toJson(order), PassengerBriefOrder.class));
		Activity detail = Robolectric.buildActivity((Class<? extends Activity>) (driver ? DriverOrderDetails.class : PassagerOrderDetails.class), intent).setup().get();
		// The screen is ready once linear_user has a child, the row for the other side.
		waitFor("the other side", () -> ((ViewGroup) detail.findViewById(R.id.linear_user)).getChildCount() > 0);
		return detail;
	}

	@Test
	public void seeTheOtherSideOfAnOrderAndReportIt() throws Exception {
		// Both users are created here. detail() then logs in as whichever side it views.
		User driver = loginAs("13800000002"), me = loginAs("13800000001");
		ProfilePart profiles = server.part(ProfilePart.class);
		profiles.addComment(other("李四"), driver.getUsrId(), "1", "开车很稳", 5, true);
		// One comment is for the driver and one for the passenger, so each side's page can be told
		// apart by its text.
		profiles.addComment(other("王五"), me.getUsrId(), "2", "乘客很准时", 5, false);
		UserPart users = server.part(UserPart.class);
		// driverAge 6 must reach the driver's page as its years label.
		users.users.get(driver.getUsrId()).put("driverAge", 6);
		String no = server.part(OrderPart.class).newOrderNo();
		// The order embeds copies of both users' records as they stand at this point: caree is the
		// logged-in user and carer is the driver.
		Map<String, Object> order = new LinkedHashMap<String, Object>(Map.of("orderNo", no, "orderStatus", 1,
				"caree", new LinkedHashMap<String, Object>(users.users.get(me.getUsrId())),
				"carer", new LinkedHashMap<String, Object>(users.users.get(driver.getUsrId())),
				"car", Map.of("carName", "大众朗逸", "carNo", "沪A12345"),
				"path", Map.of("pathId", "L" + no, "departTime", System.currentTimeMillis(), "departAddr", "人民广场", "destAddr", "虹桥机场")));
		server.part(OrderPart.class).orders.put(no, order);

		Activity mine = detail(me, order, false);
		// The passenger's order view opens the driver's page.
		mine.findViewById(R.id.layout_root).performClick();
		DriverInfoActivity info = next(mine, DriverInfoActivity.class);
		waitForText(info, "开车很稳");
		assertEquals("车主详情", title(info));
		assertEquals("驾龄6年", ((TextView) info.findViewById(R.id.tv_car_age)).getText().toString());

		Activity his = detail(driver, order, true);
		((ViewGroup) his.findViewById(R.id.linear_user)).getChildAt(0).performClick();
		PassageInfoActivity passenger = next(his, PassageInfoActivity.class);
		waitForText(passenger, "乘客很准时");
		assertEquals("乘客详情", title(passenger));
		passenger.findViewById(R.id.btn_next).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
		waitForText(passenger, "已举报");
		// The one recorded report carries the driver's id as reportId and the passenger's id as
		// usrId.
		assertEquals(Arrays.asList(driver.getUsrId(), me.getUsrId()),
				Arrays.asList(profiles.reports.get(0).get("reportId"), profiles.reports.get(0).get("usrId")));
	}

	@Test
	public void checkMyCredit() throws Exception {
		UserCenterActivity center = center();
		long me = GlobalInfo.getInstance().getUserId();
		ProfilePart profiles = server.part(ProfilePart.class);
		// A score-5 comment and a score-1 comment, which the screen lists as +2 and -2.
		profiles.addComment(other("李四"), me, "1", "", 5, false);
		profiles.addComment(other("王五"), me, "2", "迟到", 1, true);
		center.findViewById(R.id.linear_user_credit).performClick();
		UserCreditActivity credit = next(center, UserCreditActivity.class);
		waitForText(credit, "+2");
		View flows = find(credit.getWindow().getDecorView(), "+2");
		// Climbs from the +2 label to the ListView that holds it.
		while (!(flows instanceof ListView))
			flows = (View) flows.getParent();
		((ListView) flows).performItemClick(null, ((ListView) flows).getHeaderViewsCount(), 0);
		UserCreditDetailsItem item = next(credit, UserCreditDetailsItem.class);
		// The detail for the +2 flow shows a total of 102.
		assertEquals("102分", ((TextView) item.findViewById(R.id.tv_total)).getText().toString());
		// The driver's tab holds the other flow.
		waitForText(credit, " -2");
		// The -2 label sits in another list, so the list found above holds only the +2.
		assertNull(find(flows, " -2"));
		assertNotNull(find(credit.getWindow().getDecorView(), "总分: 100"));
	}

	@Test
	public void inviteFriends() throws Exception {
		UserCenterActivity center = center();
		center.findViewById(R.id.linear_share_bar).performClick();
		UserShareActivity share = next(center, UserShareActivity.class);
		// The invite code comes from the server's record and must match the code shown on the
		// screen.
		String code = (String) me().get("inviteCode");
		assertNotNull(code);
		assertEquals(code, ((TextView) share.findViewById(R.id.tv_intiva_code)).getText().toString());
		share.findViewById(R.id.linear_share_wconts).performClick();
		share.findViewById(R.id.linear_share_sinna).performClick();
		Map<String, Object> shown = OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 2); // each share keeps its own record
		assertEquals("WechatMoments", shown.get("platform"));
		assertEquals("SinaWeibo", OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1).get("platform"));
		share.findViewById(R.id.linear_share_wconts).performClick(); // Moments again after Weibo: still the title alone
		assertNull(OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1).get("text"));
		// The title and the link of the first share both embed the invite code, and the link ends
		// with it as the code parameter.
		assertTrue(((String) shown.get("title")).contains(code));
		assertTrue(((String) shown.get("url")).endsWith("code=" + code));
		share.findViewById(R.id.linear_share_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the same title text on the clipboard.
		assertEquals(shown.get("title"), clipboard.getText().toString());
	}
}
