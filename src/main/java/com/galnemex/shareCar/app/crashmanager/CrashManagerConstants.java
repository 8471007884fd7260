/*
 * Holds device and app details in static fields for crash logs, filled by loadFromContext. The
 * Build values are read even when the context is null. In that case the files path, package and
 * version stay null.
 */
package com.galnemex.shareCar.app.crashmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 崩溃日志要记录的应用/设备信息，应用启动时从 Context 读取
 */
public class CrashManagerConstants {
    /** 崩溃日志目录 */
    public static String FILES_PATH = null;
    public static String APP_VERSION = null;
    public static String APP_PACKAGE = null;
    public static String ANDROID_VERSION = null;
    public static String PHONE_MODEL = null;
    public static String PHONE_MANUFACTURER = null;

    public static void loadFromContext(Context context) {
        ANDROID_VERSION = Build.VERSION.RELEASE;
        PHONE_MODEL = Build.MODEL;
        PHONE_MANUFACTURER = Build.MANUFACTURER;
        if (context == null) return;
        FILES_PATH = context.getFilesDir().getAbsolutePath();
        APP_PACKAGE = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            APP_VERSION = String.valueOf(info.versionCode);
        } catch (Exception e) {
            // If the package lookup throws, the version becomes an empty string instead of staying
            // null.
            APP_VERSION = "";
        }
    }
}
