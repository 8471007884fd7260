/*
 * String constants for persisted values such as tokens, the user id, step counts, location fields
 * and first-run or upload flags. Only the string values matter at run time, not the field names.
 * Every value here is distinct, and any new key must stay distinct or two names would refer to the
 * same entry.
 */
package com.galnemex.frame.utils;

/**
 * 基本Reg键值
 *
 */
public final class RegKeys {

	/**
	 * Keys are matched by this exact text, so editing a value points to different stored data,
	 * while renaming a field does not.
	 */
	public static final String KEY_APP_VERSION = "appVersion";

	public final static String KEY_TOKEN = "token";
	public final static String KEY_REFRESH_TOKEN = "refreshToken";
	public static final String KEY_RONG_CLOUD_TOKEN = "rongCloudToke";
	
	public final static String KEY_USERID = "userId";
	public final static String KEY_ISCAROWNER = "isCarOwner";
	public final static String KEY_UPCOUNT = "upCount";
	public final static String KEY_BOOKMIN = "bookMin";
	public final static String KEY_BOOKMAX = "bookMax";
	public final static String KEY_INTERVAL = "interval";
	public final static String KEY_FREQTIME = "freqTime";
	public final static String KEY_FREQDISTANCE = "freqDistance";
	public final static String KEY_CURRENTSTEP = "currentStep";
	public final static String KEY_LASTUPDATETIME = "lastUpdateTime";
	public final static String KEY_TOTALSTEP = "totalStep";

	public final static String KEY_PHONE_IMEI = "imei";

	public final static String KEY_PUSH_CLIENT_ID = "client";
	public static final String KEY_HAS_UP_CLIENTID = "hasUploadClientId";
	public final static String KEY_LAUNCHIMG = "launchImg";

	public final static String KEY_LATITUDE = "latitude";
	public final static String KEY_LONGITUDE = "longitude";
	public final static String KEY_CURRENT_CITY = "currentCity";
	public final static String KEY_CURRENT_CITY_ID = "currentCityId";
	public final static String KEY_CURRENT_ADDR = "currentAddr";
	public final static String KEY_CURRENT_DISTRICT = "currentDistrict";
	public static final String KEY_LAST_UPLOAD_TIME = "lastUploadTimeMills";

	public static final String KEY_USER_INVITACODE = "userIntaviCode";
	// 用户是否参加车主翻牌活动
	public static final String KEY_PRIZECARER = "prizeCarer";

	//是否是第一次安装app
	public static final String KEY_IS_FIRST_INSTALL = "isFirstInstall";
	//数据是否已经上传至服务器
	public static final String KEY_HAS_UP_CITYNAME = "hasUploadCity";
	//上次同一审核时间
	public static final String KEY_LAST_IDENTIFY = "lastIdentify";
	//是否提示 
	public static final String KEY_IS_SHOULD_TIP = "isShouldTip";

}
