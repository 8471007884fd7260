// Stand-in for the AMap 3D map SDK's OfflineMapManager: a fixed set of cities whose "download"
// fetches nothing; it only advances the progress (10% every 200 ms), reported to the listener on
// the main looper. Progress is kept for the process, shared by all managers.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineMapManager {
    /** Status values passed to onDownload. */
    private static final int LOADING = 0, PAUSE = 3, STOP = 5, SUCCESS = 4;
    private static final List<OfflineMapCity> CITIES = Arrays.asList(new OfflineMapCity("北京"),
            new OfflineMapCity("上海"), new OfflineMapCity("杭州"), new OfflineMapCity("广州"),
            new OfflineMapCity("深圳"));

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);
    }

    private final OfflineMapDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OfflineMapCity loading;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            OfflineMapCity c = loading;
            c.completeCode = Math.min(100, c.completeCode + 10);
            if (c.completeCode < 100) handler.postDelayed(this, 200);
            else loading = null;
            listener.onDownload(c.completeCode < 100 ? LOADING : SUCCESS, c.completeCode, c.city);
        }
    };

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    public List<OfflineMapCity> getDownloadOfflineMapCityList() {
        List<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        for (OfflineMapCity c : CITIES) if (c.completeCode == 100) list.add(c);
        return list;
    }

    /** Cities started but not finished (running or paused). */
    public List<OfflineMapCity> getDownloadingCityList() {
        List<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        for (OfflineMapCity c : CITIES) if (c.completeCode > 0 && c.completeCode < 100) list.add(c);
        return list;
    }

    /** Null for a city not in the set; a trailing 市 is ignored. */
    public OfflineMapCity getItemByCityName(String name) {
        for (OfflineMapCity c : CITIES) if (c.city.equals(name) || (c.city + "市").equals(name)) return c;
        return null;
    }

    /** Starts (or resumes) a city; false for an unknown city. */
    public boolean downloadByCityName(String name) {
        OfflineMapCity c = getItemByCityName(name);
        if (c == null) return false;
        if (c != loading && c.completeCode < 100) {
            halt(PAUSE);
            loading = c;
            handler.postDelayed(step, 200);
        }
        return true;
    }

    public void pause() {
        halt(PAUSE);
    }

    public void stop() {
        halt(STOP);
    }

    /** Deletes a city's data: its progress goes back to 0. */
    public void remove(String name) {
        OfflineMapCity c = getItemByCityName(name);
        if (c == null) return;
        if (c == loading) halt(STOP);
        c.completeCode = 0;
    }

    private void halt(final int status) {
        final OfflineMapCity c = loading;
        if (c == null) return;
        handler.removeCallbacks(step);
        loading = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownload(status, c.completeCode, c.city);
            }
        });
    }
}
