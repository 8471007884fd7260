/*
 * Runs recording in a service that starts location capture once per instance and schedules the
 * repeating heartbeat alarm at the recording interval. When the service is destroyed, it cancels
 * that alarm and asks LocationRecord to start the service again.
 */
package com.galnemex.shareCar.vendor.record;

import android.content.Intent;
import android.os.IBinder;

import com.galnemex.shareCar.uiframe.toolactivity.WakeLockService;

/**
 * 记录服务
 */
public class RecordService extends WakeLockService {
	/**
	 * Prevents repeated start commands from restarting recording; onDestroy clears it.
	 */
	boolean onStart = false;
	private int time = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!onStart) {
			time = LocationRecord.getInstance().startRecord();
			if (time >= 0) {
				onStart = true;
				WakeLockUtil.startNextHeartbeat(this, time);
				return START_STICKY;
			} else {
				stopSelf();
				return START_NOT_STICKY;
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onStart = false;
		if (time >= 0) {
			WakeLockUtil.cancelHeartbeat(this);
			LocationRecord.getInstance().startRecordByService(this);
		}
	}

}
