/*
 * App-wide constants: reference image and background sizes in pixels, age bounds, the recording
 * limit, map zoom levels, messaging and payment SDK keys, and a POI type filter for map search.
 */
package com.galnemex.shareCar.app;

public class AppGlobal {

    public static final int MAIN_BACKGROUND_WIDTH = 720;
    public static final int MAIN_BACKGROUND_HEIGTH = 1010;
    
    
	/** 最大可输入时间 */
	public final static int MAX_RECORD_TIME = 60;

	/**
	 * Same value as RONGYUN_RELEASE_KEY, while RONGYUN_DEBUG_KEY holds a separate debug key.
	 */
	public static final String RONGYUN_KEY = "YOUR_RONGYUN_APP_KEY";

	public static final String RONGYUN_DEBUG_KEY = "YOUR_RONGYUN_DEBUG_APP_KEY";

	public static final String RONGYUN_RELEASE_KEY = "YOUR_RONGYUN_APP_KEY";

	public static final String WX_SECRETID = "";

	public static final String WX_DEBUG_APPID = "YOUR_WX_APP_ID";

	public static String WX_RELEASE_APPID = "YOUR_WX_APP_ID";

	/**
	 * Copies WX_RELEASE_APPID once, when the class is initialized. Because WX_RELEASE_APPID is not
	 * final, assigning it later leaves WX_APPID unchanged.
	 */
	public static final String WX_APPID = WX_RELEASE_APPID;

	/**
	 * local image url
	 */
	public static final String URL_FILE_PROTOCOL = "file://";

	public static final int MIN_AGE = 18;

	public static final int MAX_AGE = 60;

	public static final int BACKGROUD_WIDTH = 500;

	public static final int BACKGROUD_HEIGHT = 200;

	public static final int AVATAR_WIDTH = 640;

	public static final int AVATAR_HEIGHT = 640;

	public static final int AUTH_PIC_WIDTH = 640;

	public static final int AUTH_PIC_HEIGHT = 377;
	
	/**
	 * 地图缩放等级
	 */
	public static final int MAP_ZOOM_LEVEL = 16;
	/**
	 * 地图缩放最大等级
	 */
	public static final int MAP_MAX_ZOOM_LEVEL = 16;
	
	/**
	 * 地图搜索使用的POI类型
	 */
	public static final String GAODE_MAP_POI_TYPE = "010000|020000|030000|060000|070000|080000|090000|100000|110000|120000|140000|150000|160000|170000|180000|190000";
	
}
