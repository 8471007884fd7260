// Stand-in for Getui push (PushManager): no push service; deliverPayload hands a payload to the app's receiver as the service would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Sends the payload to the app's push receiver; false before initialize. */
    public boolean deliverPayload(byte[] payload) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.galnemex.shareCar.vendor.push.MessageReceiver");
        intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
        return true;
    }
}
