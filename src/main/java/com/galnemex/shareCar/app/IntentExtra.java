/*
 * Names the keys used to put and read Intent extras between screens, so that sender and receiver
 * share one string per value. The keys cover places, cities and times, users and orders, payment
 * and coupon choices, login context, image store options and various flags.
 */
package com.galnemex.shareCar.app;

public final class IntentExtra {

	/**
	 * Key strings don't always match the constant names. For example, EXTRA_TIME_TEXT is
	 * "departText" and EXTRA_ORDER_OPEN is "typePerson". Both sides must use the constant rather
	 * than guess the literal.
	 */
	public static final String EXTRA_IS_DEPARTPALCE = "isDepartPlace";
	
	public static final String EXTRA_POINT = "point";
	
	public static final String EXTRA_CITY = "city";
	
	public static final String EXTRA_DEPART_CITY = "departCity";
	
	public static final String EXTRA_DEST_CITY = "destCity";
	
	public static final String EXTRA_TIME_TEXT = "departText";
	
	public static final String EXTRA_DEPART_TIME = "departTime";

	/**
	 * Each key holds a single value in an intent, so a second putExtra under the same key replaces
	 * the first. Two constants sharing one string would silently overwrite each other.
	 */
	public static final String EXTRA_IS_REGISTER = "isRegister";

	public static final String EXTRA_IS_FROM_PASSENGER = "isFromPassenger";

	public static final String EXTRA_MOBILE = "mobile";

	public static final String EXTRA_ID = "id";

	/**
	 * "gpsInfo" and "cityGPSInfo" are separate keys, so both values can travel in one intent
	 * without clashing.
	 */
	public static final String EXTRA_GPS_INFO = "gpsInfo";
	
	public static final String EXTRA_CITY_GPSINFO = "cityGPSInfo";

	public static final String EXTRA_BASE_ROUTE_INFO = "baseRouteInfo";
	
	public static final String EXTRA_URL = "url";
	
	public static final String EXTRA_URL_TYPE = "urlType";

	public static final String EXTRA_TEXT = "text";

	public static final String EXTRA_USER = "user";

	public static final String EXTRA_ORDER = "order";

	public static final String EXTRA_ORDER_NO = "orderNo";

	public static final String EXTRA_INTR_IMG_ID = "imageId";

	public static final String EXTRA_IS_INTR_END = "isIntrEnd";

	public static final String EXTRA_IS_SHOW_ADV = "isShowAdv";

	public static final String EXTRA_TOBE_OPEN = "tobeOpen";

	public static final String EXTRA_AUTHOR_TYPE = "authorType";

	public static final String EXTRA_AUTHOR_TEXT = "authorReason";

	public static final String EXTRA_CARMODEL = "carModel";
	
	public static final String EXTRA_EASYACCESSPARAMS = "easyAccessParams";
	
	// 下单类型
	public static final String EXTRA_ORDER_OPEN = "typePerson";

	/** 充值方式 */
	public static final String EXTRA_PAY_METHOD = "payMethod";

	
	public static final String EXTRA_COUPON_TYPE = "couponType";
	public static final String EXTRA_ACCOUNT_INFO = "accountInfo";
	public static final String EXTRA_BANK_CARD = "bankCard";

	public static final String EXTRA_COUPON_INFO = "couponInfo";

	/**
	 * Separate from EXTRA_IS_FROM_PASSENGER ("isFromPassenger"). A flag put under one key is not
	 * found when reading the other.
	 */
	public static final String EXTRA_IS_PASSENGER = "isPassenger";

	// 是否直辖市
	public static final String EXTRA_IS_DISTRICT_CITY = "isDistrictCity";

	/** 身份类型 */
	public static final String EXTRA_IDENTITYTYPE = "identityType";

	/**
	 * 下单用的临时标志
	 */
	public static final String EXTRA_TEMP_FLAG = "tempFlag";

	/** 下单之后的司机信息 */
	public static final String EXTRA_DRIVER_ORDER = "driverOrderInfo";

	/** 下单之后的乘客信息 */
	public static final String EXTRA_PASSAGER_ORDER = "passagerOrderInfo";

	/** 马上出发选择的时间 */
	public static final String EXTRA_DRIVER_PUSH_TIME = "driverPushTime";

	/** 登陆页面用户所关联的订单类型 */
	public static final String EXTRA_IDENTIFY_TYPE = "identifyType";

	/** 是否是权限验证未通过后出现的登陆页面 */
	public static final String EXTRA_IS_AUTHOR_REFUSE = "isAuthorResufse";

	/** 首页加载的首焦类型 */
	public static final String EXTRA_MAIN_START_TYPE = "mainSlideType";

	/** 输入页面的输入类型 */
	public static final String EXTRA_INPUTTIPS_TYPE = "inputTipsType";

	/** 坐标类型数据 */
	public static final String EXTRA_ORDER_ROUTE = "orderRoute";

	public static final String EXTRA_IS_NEED_NAVI = "isNeedNavi";

	public static final String EXTRA_FEEDBACK_URL = "feedback";

	/* 登录是否从SplashActivity点击 */
	public static final String EXTRA_LOGIN_FROM_SPLASH = "loginFormSp";

	/**
	 * 约车完成界面的成功类型
	 */
	public static final String EXTRA_OPERA_SUCCESS_TYPE = "successType";

	/** 拒绝原因 */
	public static final String EXTRA_REFUSE_REASON_ID = "refuseReasonId";

	///////////////////////// IMageStore
	public static final String EXTRA_IMAGESOTRE_VIEW_ID = "imageStoreViewId";

	/**
	 * Like EXTRA_IMAGESOTRE_VIEW_ID, this key and the two below share the "imageStore" prefix,
	 * which keeps them apart from general keys such as EXTRA_TEXT.
	 */
	public static final String EXTRA_IMAGESOTRE_SHEET_TEXT = "imageStoreSheetText";

	public static final String EXTRA_IMAGESOTRE_STORE_FILE = "imageStoreFile";
	
	public static final String EXTRA_IMAGESOTRE_CROP_TYPE = "imageStoreCropType";
	
	/** 确认到达用的取车电话 */
	public static final String EXTRA_TAKE_PHONE = "takePhone";

	/**
	 * The key is "carerCount". A receiver reading any other spelling gets its default value.
	 */
	public static final String EXTRA_CAREE_COUNT = "carerCount";

	public static final String EXTRA_CAR_INFO = "carInfo";
	
	public static final String EXTRA_TIP_TYPE = "tipType";
}
