// Stand-in for ShareSDK's framework entry point: no share platforms, initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
