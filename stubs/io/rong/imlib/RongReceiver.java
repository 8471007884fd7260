// Stand-in for RongCloud's heartbeat receiver: the in-process IM keeps no socket, so a heartbeat has nothing to do.
package io.rong.imlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RongReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
