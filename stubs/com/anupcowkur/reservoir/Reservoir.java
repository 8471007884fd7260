// Stand-in for the Reservoir cache: an in-memory key/value store with expiry, values kept as JSON (gson), no checked exceptions.
package com.anupcowkur.reservoir;

import com.google.gson.Gson;

import java.util.HashMap;

public class Reservoir {
    private static final Gson gson = new Gson();
    private static final HashMap<String, String> values = new HashMap<String, String>();
    private static final HashMap<String, Long> expiries = new HashMap<String, Long>();

    /** Keeps object as JSON under key for ms milliseconds. */
    public static synchronized void put(String key, Object object, long ms) {
        values.put(key, gson.toJson(object));
        expiries.put(key, System.currentTimeMillis() + ms);
    }

    /** The stored object, or null when absent or expired. */
    public static synchronized <T> T get(String key, Class<T> classOfT) {
        Long expiry = expiries.get(key);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            values.remove(key);
            expiries.remove(key);
            return null;
        }
        return gson.fromJson(values.get(key), classOfT);
    }

    public static synchronized void onDestory() {
        values.clear();
        expiries.clear();
    }
}
