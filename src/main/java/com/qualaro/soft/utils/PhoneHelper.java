/*
 * Compares the running platform's API level with a given level.
 */
package com.qualaro.soft.utils;

import android.os.Build;

public class PhoneHelper {

	/** @return 系统版本不低于sdkInt */
	public static boolean isVersionHight(int sdkInt) {
		return Build.VERSION.SDK_INT >= sdkInt;
	}
}
