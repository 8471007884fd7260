// Stand-in for the AMap location SDK's error holder; the stand-in device never fails, so the code is always 0.
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    public int getErrorCode() {
        return 0;
    }
}
