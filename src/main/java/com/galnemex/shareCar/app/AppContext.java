/*
 * Application subclass that stores itself and its application context as statics when the process
 * starts. It then initializes Frame once and starts location, the messaging client and the crash
 * handler, in that order. A lazily created static map holds message counts per key. A second group
 * of instance members holds the map engine, the last located point and a driving route for map
 * screens.
 */
package com.galnemex.shareCar.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.shareCar.app.crashmanager.CrashManager;
import com.galnemex.shareCar.app.crashmanager.CrashManagerConstants;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.MyAppLocationListener;

import java.util.HashMap;

/**
 * 应用入口 负责应用的初始化与反初始化,管理应用的生命周期
 */
public class AppContext extends Application {
	private static AppContext instance = null;
	private static Context appContext = null;
	/**
	 * Set only when Frame.init succeeds and reset by exit, so isInit reports false after a failed
	 * init.
	 */
	private static boolean s_isInited = false;
	public static HashMap<String, Integer> appMessageMap = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		// Frame receives the context before Init runs, because other Frame users, such as
		// ProgressDialogFragment, read it from there.
		Frame.getInstance().setAppContext(appContext);
		Init(appContext);
		MyAppLocation.getInstance().startLocation(true);
		RongYunContext.getInstance().init(this);
		CrashManagerConstants.loadFromContext(this);
		CrashManager.registerHandler();
	}

	public static AppContext getInstance() {
		return instance;
	}

	private void Init(Context ctx) {
		if (!s_isInited) {
			Frame frame = Frame.getInstance();
			if (frame.init(ctx)) {
				Logger.i("Application inited!");
				s_isInited = true;
			} else
				Logger.e("Application init failed!");
		}
	}

	public static void exit() {
		Logger.i("Application exited!");
		s_isInited = false;
		Frame.exit();
	}

	public static boolean isInit() {
		return s_isInited;
	}

	/**
	 * Synchronized so that concurrent first callers get one map. clearAppMessageMap nulls the
	 * field, so the next get or update builds a fresh empty map.
	 */
	private synchronized static HashMap<String, Integer> createMap() {
		if (appMessageMap == null) {
			appMessageMap = new HashMap<String, Integer>();
		}
		return appMessageMap;
	}

	public static int getAppMessageCount(String key) {
		// Returns 0 for an empty key or a missing entry; the null check avoids unboxing an absent
		// Integer. For example, right after clearAppMessageMap, getAppMessageCount("x") is 0.
		return TextUtils.isEmpty(key) || createMap().get(key) == null ? 0 : createMap().get(key);
	}

	public static void updateAppMessageMap(String key, int value) {
		createMap().put(key, value);
	}

	public static void clearAppMessageMap() {
		if (appMessageMap != null) {
			appMessageMap.clear();
			appMessageMap = null;
		}
	}

	// ============ 旧版（百度）地图界面用：地图引擎、当前位置、驾车路线 ============

	/** 定位结果回调 */
	public interface NewLocationUpdateListener {
		void onLocationUpdate(GeoPoint point);
	}

	private BMapManager mapManager;
	private GeoPoint point;
	private MKDrivingRouteResult drivingRoute;

	public BMapManager getMapManager() {
		return mapManager;
	}

	public void initEngineManager() {
		// The engine is created on the first call only, and getMapManager returns null until then.
		if (mapManager == null) {
			mapManager = new BMapManager(this);
		}
	}

	/** 最近一次定位的位置，还没定位过为 null */
	public GeoPoint getPoint() {
		return point;
	}

	public MKDrivingRouteResult getDrivingRoute() {
		return drivingRoute;
	}

	public void setDrivingRoute(MKDrivingRouteResult drivingRoute) {
		this.drivingRoute = drivingRoute;
	}

	/** 定位一次，更新当前位置后回调 listener（可为 null） */
	public void addLocation(final NewLocationUpdateListener listener) {
		MyAppLocation.getInstance().startLocation(new MyAppLocationListener() {
			@Override
			public void onLocation(long timestamp, double lan, double lon) {
				// A fix of exactly (0, 0) counts as no fix and keeps the previous point, but the
				// listener is still called, with null if no fix has arrived yet. Degrees are
				// scaled to integer microdegrees: 39.9 becomes 39900000.
				if (lan != 0 || lon != 0) {
					point = new GeoPoint((int) (lan * 1E6), (int) (lon * 1E6));
				}
				if (listener != null) {
					listener.onLocationUpdate(point);
				}
			}

			@Override
			public void onLocation(DbGPSInfo gpsInfo) {
			}
		});
	}

}
