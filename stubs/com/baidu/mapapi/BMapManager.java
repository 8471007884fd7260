// Stand-in for the Baidu map SDK (v2) engine manager: nothing to start, no key to check.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }
}
