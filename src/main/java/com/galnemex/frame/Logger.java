/*
 * Sends every message under the single tag shareCar; String.valueOf turns a null message into the
 * text null.
 */
package com.galnemex.frame;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {

	private static final String TAG = "shareCar";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
