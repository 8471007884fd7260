package com.galnemex.shareCar.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.beanRes.RongYunImTokenRes;
import com.galnemex.frame.dao.DbUser;
import com.galnemex.frame.model.ImUser;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.ui.commom.message.ImLocationActivity;
import com.galnemex.shareCar.utils.Utility;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.GetUserInfoProvider;
import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;
import io.rong.imkit.RongIM.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.Message;
import io.rong.imlib.RongIMClient.UserInfo;
import io.rong.message.LocationMessage;

import java.util.HashMap;

/**
 * Process-wide singleton around the RongIM client. init registers callbacks once, at app start.
 * connectRongYun connects with a cached or freshly fetched token, and isConnectSuccess gates every
 * client call.
 */
public class RongYunContext {

	private boolean isConnectSuccess = false;

	/**
	 * Unread counts are queried only for ids of exactly this length. Any other length returns 0.
	 */
	private static final int TARGETID_LENGTH = 11;

	private static RongYunContext self = null;

	private HashMap<String, DbUser> users = null;

	private LocationCallback mLastLocationCallback;

	private RongYunContext() {
	}

	public static synchronized RongYunContext getInstance() {
		if (self == null) {
			self = new RongYunContext();
		}
		return self;
	}

	/**
	 * Called from AppContext.onCreate and must run before any connect.
	 */
	public void init(Context ctx) {
		RongIM.init(ctx);
		RongIM.setConversationBehaviorListener(new ConversationBehaviorListener() {
			/**
			 * 当点击用户头像后执行。
			 * 
			 * @param context
			 *            上下文。
			 * @param conversationType
			 *            会话类型。
			 * @param user
			 *            被点击的用户的信息。
			 * @return 如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false，false 走融云默认处理方式。
			 */
			@Override
			public boolean onClickUserPortrait(Context context,
					ConversationType conversationType, UserInfo user) {
				Logger.i("Begavior" + conversationType.getName() + ":"
						+ user.getName());
				// Returning true suppresses the library's default portrait handling, so a click
				// only logs.
				return true;
			}

			/**
			 * 当点击消息时执行。
			 * 
			 * @param context
			 *            上下文。
			 * @param message
			 *            被点击的消息的实体信息。
			 * @return 如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false，false 走融云默认处理方式。
			 */
			@Override
			public boolean onClickMessage(Context context, Message message) {

				if (message.getContent() instanceof LocationMessage) {// 位置消息打开位置页面
					Intent intent = new Intent(context, ImLocationActivity.class);
					intent.putExtra("location", message.getContent());
					context.startActivity(intent);
				}
				// Location messages open ImLocationActivity. Returning false still lets the
				// library apply its default handling afterward.
				return false;
			}
		});

		RongIM.setLocationProvider(new LocationProvider() {

			/**
			 * 打开定位页面，并保存回调用于发送位置信息
			 * 
			 * @param context
			 *            上下文
			 * @param callback
			 *            LocationCallback
			 */
			@Override
			public void onStartLocation(Context context, LocationCallback callback) {
				 Intent intent = new Intent(context, ImLocationActivity.class);
				 context.startActivity(intent);
				// Only the latest callback is kept. The location screen later reads it back
				// through getLastLocationCallback to send the chosen location.
				mLastLocationCallback = callback;
			}
		});

		registerUserInfoProvider();

	}

	/**
	 * 转换用户数据
	 * 
	 * @param u
	 * @return
	 */
	private UserInfo convertUser(DbUser u) {
		UserInfo userInfo = null;
		if (u == null) {
			return userInfo;
		}
		// Falls back to the account name when the real name is empty. The mobile number becomes
		// the IM user id.
		String name = u.getRealName();
		if (TextUtils.isEmpty(name)) {
			name = u.getName();
		}
		userInfo = new UserInfo(u.getMobile(), name, FrameHelp.getURL(u.getImgUsr(), ImageQuality.eQualityThumb160x160));
		return userInfo;
	}

	private UserInfo getMyUserInfo(String uid) {
		// The cache is loaded on first use and reloaded while empty. A cache miss falls through to
		// a single-user lookup.
		if (users == null || users.isEmpty()) {
			users = ImUser.getUsers();
		}
		UserInfo info = null;
		if (!users.isEmpty()) {
			info = convertUser(users.get(uid));
		}
		if (info != null) {
			return info;
		}
		info = convertUser(ImUser.getUser(uid));
		return info;
	}

	private void registerUserInfoProvider() {
		RongIM.setGetUserInfoProvider(new GetUserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userId) {
				User user = GlobalInfo.getInstance().getUser();
				// The logged-in user is answered from the global profile, not from the cache.
				if (user != null && userId.equals(user.getMobile())) {
					return new UserInfo(user.getMobile(), user.getName(), user.getThumbAvatarUrl());
				}
				return getMyUserInfo(userId);
			}
		}, false);
	}

	private boolean isInitSuc() {
		// Client calls require both the connect flag and a client instance.
		return isConnectSuccess && RongIM.getInstance() != null;
	}

	public void disconnectRongYun() {
		if (isInitSuc()) {
			RongIM.getInstance().disconnect(false);
			// Clearing the flag lets a later connectRongYun connect again.
			isConnectSuccess = false;
			Logger.i("rong yun disconnect ");
		}
	}

	public boolean isHasUnReadMessage() {
		return getTotalUnreadCount() > 0;
	}

	public int getTotalUnreadCount() {
		return isInitSuc() ? RongIM.getInstance().getTotalUnreadCount() : 0;
	}

	public int getUnreadCount(String targetId) {
		// An id of 11 characters is queried. An id of 10 or 12 characters returns 0 without
		// calling the client.
		if (isInitSuc() && !TextUtils.isEmpty(targetId) && targetId.length() == TARGETID_LENGTH) {
			return RongIM.getInstance().getUnreadCount(ConversationType.PRIVATE, targetId);
		}
		return 0;
	}

	private void connect(final Context ctx, String token) {
		try {
			RongIM.connect(token, new ConnectCallback() {
				@Override
				public void onSuccess(String uid) {
					Logger.i("rong yun connect success ! userid = " + uid);
					// A success with an empty uid is not counted as connected. The message
					// receiver is registered only after a counted success.
					if (!TextUtils.isEmpty(uid)) {
						isConnectSuccess = true;
						registerMessageReceiver(ctx);
					}
				}

				@Override
				public void onError(ErrorCode errorCode) {
					isConnectSuccess = false;
					Logger.e("rong yun onError " + " " + errorCode.toString());
				}
			});
		} catch (Exception e) {
			// A synchronous failure from connect is logged and leaves the client disconnected.
			isConnectSuccess = false;
			e.printStackTrace();
		}
	}

	public void connectRongYun(final Context ctx) {
		// Skips the call when already connected, when there is no context, or when the network is
		// off.
		if (!isConnectSuccess && ctx != null && !Utility.isNetWorkOffAndNotify()) {
			String token = GlobalInfo.getInstance().getRongCloudToken();
			// A cached token is used directly. A token is fetched only when none is cached.
			if (!TextUtils.isEmpty(token)) {
				connect(ctx, token);
				return;
			} else {
				NetHTTPClient.getInstance().getRongYunImToken(ctx, false, "", new INetCallBack() {
					@Override
					public void onFinish(ResponseData response_) {
						if (response_.isSuccess() && response_ instanceof RongYunImTokenRes) {
							RongYunImTokenRes res = (RongYunImTokenRes) response_;
							String token = res.getImToken();
							if (!TextUtils.isEmpty(token)) {
								Logger.d("token received");
								connect(ctx, token);
								// The fetched token is cached after connect starts. A failed or
								// empty response caches nothing and does not connect.
								GlobalInfo.getInstance().setRongCloudToken(token);
							}
						}
					}
				});
			}
		}
	}

	private void registerMessageReceiver(final Context ctx) {
		if (isInitSuc()) {
			RongIM.getInstance().setReceiveMessageListener(new OnReceiveMessageListener() {

				@Override
				public void onReceived(Message message, int left) {
					// 广播当前未读消息总数
					Intent data = new Intent();
					data.setAction(AppEvent.IM_MESSAGE_COUNT);
					// Each incoming message broadcasts the total unread count. The left argument
					// is not used.
					data.putExtra("unread_count", RongIM.getInstance().getTotalUnreadCount());
					LocalBroadcastManager.getInstance(ctx).sendBroadcast(data);
				}
			});

		}

	}

	/**
	 * 
	 * 判断IM是否已经连接
	 */
	public boolean isConnectRongYunSuc() {
		return isConnectSuccess;
	}

	public LocationCallback getLastLocationCallback() {
		return mLastLocationCallback;
	}

	public void setLastLocationCallback(LocationCallback mLastLocationCallback) {
		this.mLastLocationCallback = mLastLocationCallback;
	}

}
