/*
 * Converts between dip and pixels using the system display density, and reads screen size in
 * pixels from an activity's default display.
 */
package com.galnemex.shareCar.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px 换算及屏幕尺寸
 */
public class DisplayUtil {

    public static int dip2px(int dip) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 7 dip gives
        // 10.5 + 0.5 = 11 px.
        return (int) (dip * scale + 0.5f);
    }

    public static int px2dip(int px) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The inverse with the same rounding; at density 3.0, 45 px gives 15 dip.
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills a fresh DisplayMetrics each call from the activity's window display, so the size
        // reflects the current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
