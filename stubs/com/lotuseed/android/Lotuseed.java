// Stand-in for the Lotuseed analytics SDK: nothing is reported, every call does nothing.
package com.lotuseed.android;

public class Lotuseed {
    public static void onEvent(String eventId, String label, boolean immediately) {
    }

    public static void trackUserRegister(String userId) {
    }

    public static void tryUpdateManual() {
    }
}
