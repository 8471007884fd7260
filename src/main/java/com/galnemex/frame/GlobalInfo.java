/*
 * Keeps the login user, tokens, location, device ids and app flags in the private
 * SharedPreferences file "globalInfo", behind one cached instance. Plain strings and flags are
 * read from preferences on every call and written with commit, which writes synchronously. The
 * User and DbGPSInfo objects are stored as Gson JSON and held in fields after the first read, so
 * only their setters keep the cache and the file in step. Frame's application context must be set
 * before the first getInstance call.
 */
package com.galnemex.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.galnemex.frame.beanType.IdentifyType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapinew.HttpApis;
import com.galnemex.frame.types.IdentityType;
import com.galnemex.frame.utils.RegKeys;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 全局信息：登录用户、令牌、定位与各类设置，保存在SharedPreferences中
 */
public final class GlobalInfo {

	/** 设置此系统属性可改变服务器地址，如 http://127.0.0.1:8080 */
	public static final String PROP_DOMAIN = "sharecar.domain";

	private static final String PREFS_NAME = "globalInfo";
	private static final String KEY_USER = "user";
	private static final String KEY_GPS_INFO = "gpsInfo";
	private static final String KEY_ADV_URL = "advUrl";
	private static final String KEY_PRIZE_DRIVER_URL = "prizeDriverUrl";

	private static GlobalInfo instance;

	private final SharedPreferences prefs;
	private final Gson gson = new Gson();
	private User user;
	private DbGPSInfo gpsInfo;
	private DbGPSInfo mapGpsInfo;

	private GlobalInfo(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized GlobalInfo getInstance() {
		if (instance == null) {
			// Frame.init or setAppContext must already have run; with a null context,
			// getSharedPreferences throws a NullPointerException.
			instance = new GlobalInfo(Frame.getInstance().getAppContext());
		}
		return instance;
	}

	/** Drops the state of the exited app; the next getInstance reads it anew. */
	static synchronized void release() {
		instance = null;
	}

	private String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	private void putString(String key, String value) {
		// Passing null to putString removes the key, which is how setUser(null) and
		// setGpsInfo(null) clear their entries.
		prefs.edit().putString(key, value).commit();
	}

	// ### 用户与登录 ###

	public User getUser() {
		// Only a successful read fills the cache; when the key is missing or the JSON fails to
		// parse, null is returned and the file is read again on the next call.
		if (user == null) {
			String json = getString(KEY_USER, null);
			if (json != null) {
				try {
					user = gson.fromJson(json, User.class);
				} catch (Exception e) {
					Logger.e("GlobalInfo user: " + e.getMessage());
				}
			}
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
		putString(KEY_USER, user == null ? null : gson.toJson(user));
	}

	public Long getUserId() {
		User u = getUser();
		// With no user this returns 0L rather than null.
		return u == null ? 0L : u.getUserId();
	}

	public String getToken() {
		return getString(RegKeys.KEY_TOKEN, "");
	}

	public void setToken(String token) {
		putString(RegKeys.KEY_TOKEN, token);
	}

	public String getRefreshToken() {
		return getString(RegKeys.KEY_REFRESH_TOKEN, "");
	}

	public void setRefreshToken(String refreshToken) {
		putString(RegKeys.KEY_REFRESH_TOKEN, refreshToken);
	}

	public String getRongCloudToken() {
		return getString(RegKeys.KEY_RONG_CLOUD_TOKEN, "");
	}

	public void setRongCloudToken(String token) {
		putString(RegKeys.KEY_RONG_CLOUD_TOKEN, token);
	}

	public boolean isLogin() {
		// Both parts are needed: after logOut the user is still stored but the token is gone, so
		// this returns false.
		return getUser() != null && !TextUtils.isEmpty(getToken());
	}

	public void login(User user, String token) {
		setUser(user);
		setToken(token);
	}

	public void login(User user, String token, IdentityType type) {
		// Only eIdentityTypeCarOwner sets the flag to true; any other type, including null, stores
		// false.
		prefs.edit().putBoolean(RegKeys.KEY_ISCAROWNER, type == IdentityType.eIdentityTypeCarOwner).commit();
		login(user, token);
	}

	/** Ends the login; the last user stays, for the last-user login screen. */
	public void logOut() {
		// Removing the token is what makes isLogin false; the invitation code, step counters and
		// last identity are not touched.
		prefs.edit().remove(RegKeys.KEY_TOKEN).remove(RegKeys.KEY_REFRESH_TOKEN)
				.remove(RegKeys.KEY_RONG_CLOUD_TOKEN).remove(RegKeys.KEY_ISCAROWNER).commit();
	}

	public boolean isCarOwner() {
		return prefs.getBoolean(RegKeys.KEY_ISCAROWNER, false);
	}

	/** 活动页面的url参数 */
	public String getActiveUrlArgs() {
		// For example, user 42 with token abc gives usrId=42&accessToken=abc, and with no user and
		// no token it gives usrId=0&accessToken=.
		return "usrId=" + getUserId() + "&accessToken=" + getToken();
	}

	public String getInvitaCode() {
		return getString(RegKeys.KEY_USER_INVITACODE, "");
	}

	public void setInvitaCode(String code) {
		putString(RegKeys.KEY_USER_INVITACODE, code);
	}

	public IdentifyType getLastIdentify() {
		try {
			// An unset key gives valueOf(""), which throws, and so does any unknown stored name;
			// both fall back to eTypePassenger.
			return IdentifyType.valueOf(getString(RegKeys.KEY_LAST_IDENTIFY, ""));
		} catch (Exception e) {
			return IdentifyType.eTypePassenger;
		}
	}

	public void setLastIdentify(IdentifyType type) {
		putString(RegKeys.KEY_LAST_IDENTIFY, type.name());
	}

	// ### 注册/认证步骤 ###

	public int getCurrentStep() {
		// Both step counters default to 1 when they were never set.
		return prefs.getInt(RegKeys.KEY_CURRENTSTEP, 1);
	}

	public void setCurrentStep(long step) {
		// The long is narrowed to int before storing, so only its low 32 bits are kept.
		prefs.edit().putInt(RegKeys.KEY_CURRENTSTEP, (int) step).commit();
	}

	public int getTotalStep() {
		return prefs.getInt(RegKeys.KEY_TOTALSTEP, 1);
	}

	public void setTotalStep(int step) {
		prefs.edit().putInt(RegKeys.KEY_TOTALSTEP, step).commit();
	}

	// ### 定位 ###

	public DbGPSInfo getGpsInfo() {
		// Unlike getUser, this never returns null: a missing or unreadable entry yields an empty
		// DbGPSInfo, which is cached but not written back.
		if (gpsInfo == null) {
			String json = getString(KEY_GPS_INFO, null);
			try {
				gpsInfo = json == null ? null : gson.fromJson(json, DbGPSInfo.class);
			} catch (Exception e) {
				Logger.e("GlobalInfo gps: " + e.getMessage());
			}
			if (gpsInfo == null) {
				gpsInfo = new DbGPSInfo();
			}
		}
		return gpsInfo;
	}

	public void setGpsInfo(DbGPSInfo info) {
		gpsInfo = info;
		putString(KEY_GPS_INFO, info == null ? null : gson.toJson(info));
	}

	/** 地图上选中的位置 */
	public void setMapGpsInfo(DbGPSInfo info) {
		mapGpsInfo = info;
	}

	public void setCityCode(String code) {
		putString(RegKeys.KEY_CURRENT_CITY_ID, code);
	}

	public void setCityName(String name) {
		putString(RegKeys.KEY_CURRENT_CITY, name);
	}

	// ### 设备与版本 ###

	public String getDeviceType() {
		return "android";
	}

	public String getDeviceId() {
		// The id is settled once and then persisted: a stored value wins, otherwise ANDROID_ID,
		// otherwise a random UUID, so later calls return the same string until the preferences are
		// cleared.
		String id = getString(RegKeys.KEY_PHONE_IMEI, null);
		if (TextUtils.isEmpty(id)) {
			Context ctx = Frame.getInstance().getAppContext();
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString();
			}
			putString(RegKeys.KEY_PHONE_IMEI, id);
		}
		return id;
	}

	/** 推送客户端id，未获得时用设备id */
	public String getClientId() {
		String id = getString(RegKeys.KEY_PUSH_CLIENT_ID, null);
		// An empty or missing push id falls back to the device id, which this call may itself
		// create and store.
		return TextUtils.isEmpty(id) ? getDeviceId() : id;
	}

	public void setClientId(String clientId) {
		putString(RegKeys.KEY_PUSH_CLIENT_ID, clientId);
	}

	/** 渠道号(manifest中的UMENG_CHANNEL) */
	public String getChannelId() {
		try {
			Context ctx = Frame.getInstance().getAppContext();
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Meta-data values keep their parsed type, so String.valueOf turns a numeric channel
			// into its text; a missing key or any lookup failure gives "".
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** 安装包的版本名 */
	public String getPackageVern() {
		return Frame.getInstance().getAppPackageVersion();
	}

	/** 上次运行时记录的版本 */
	public String getAppBbVersion() {
		return getString(RegKeys.KEY_APP_VERSION, "");
	}

	public void setAppBbVersion(String version) {
		putString(RegKeys.KEY_APP_VERSION, version);
	}

	public boolean isFirstInstall() {
		// Stays true until setFirstInstall(false) has been stored.
		return prefs.getBoolean(RegKeys.KEY_IS_FIRST_INSTALL, true);
	}

	public void setFirstInstall(boolean first) {
		prefs.edit().putBoolean(RegKeys.KEY_IS_FIRST_INSTALL, first).commit();
	}

	public long getLastUpdateTime() {
		return prefs.getLong(RegKeys.KEY_LASTUPDATETIME, 0L);
	}

	public void setLastUpdateTime(long time) {
		prefs.edit().putLong(RegKeys.KEY_LASTUPDATETIME, time).commit();
	}

	// ### 服务器与活动 ###

	public String getDomainName() {
		String domain = System.getProperty(PROP_DOMAIN);
		// A non-empty system property wins; otherwise the release domain from HttpApis is used.
		return TextUtils.isEmpty(domain) ? HttpApis.API_RELEASE_DOMAIN : domain;
	}

	public String getAdvUrl() {
		return getString(KEY_ADV_URL, "");
	}

	public void setAdvUrl(String url) {
		putString(KEY_ADV_URL, url);
	}

	public String getPrizeDriverUrl() {
		return getString(KEY_PRIZE_DRIVER_URL, "");
	}

	public void setPrizeDriverUrl(String url) {
		putString(KEY_PRIZE_DRIVER_URL, url);
	}
}
