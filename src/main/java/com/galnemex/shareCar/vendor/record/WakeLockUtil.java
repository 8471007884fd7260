/*
 * Schedules and cancels the repeating wake-up alarm that broadcasts the package name plus ".beat".
 * Both methods build an equal intent with request code 0, so cancelling matches the PendingIntent
 * that scheduling created.
 */
package com.galnemex.shareCar.vendor.record;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class WakeLockUtil {

	/**
	 * schedule a repeating heartbeat broadcast 发送广播用于启动服务
	 */
	static void startNextHeartbeat(Context context, int time) {
		String action = context.getPackageName() + "." + "beat";
		Intent intent = new Intent(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				0, intent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 间隔过短时使用3分钟
		long intervalMillis = time <= 10000 ? 180000 : time;
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMillis,
				intervalMillis, pendingIntent);
	}

	/**
	 * cancel the schedule 关闭广播
	 */
	static void cancelHeartbeat(Context context) {
		Intent intent = new Intent();
		String beatAction = context.getPackageName() + ".beat";
		intent.setAction(beatAction);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent);
	}
}
