/*
 * On each broadcast, restarts location capture with the current settings when recording is on,
 * then starts the recording service if its ":recordservice" process is not running.
 */
package com.galnemex.shareCar.vendor.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnemex.shareCar.utils.Utility;

public class TimerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (LocationRecord.getInstance().isStartRecord()) {
			LocationRecord.getInstance().startRecord();
			checkSerice(context);
		}
	}

	private void checkSerice(Context context) {
		if (!Utility.processesIsAlive("com.galnemex.shareCar:recordservice")) {
			LocationRecord.getInstance().startRecordByService(context);
		}
	}

}
