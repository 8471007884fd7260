// Stand-in for the UnionPay payment plugin (UPPayAssistEx): billing stand-in, the plugin is never installed, so no payment starts.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Starts the plugin for the trade number tn; returns PLUGIN_NOT_FOUND here. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
