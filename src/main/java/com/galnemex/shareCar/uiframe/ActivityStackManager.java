/*
 * Keeps a single process-wide list of open activities in the order they were added, so the last
 * entry is the most recently added one. Lookups scan from the end to prefer the newest match, and
 * the finish methods both remove an activity from the list and finish it. Bulk finish methods loop
 * over a copy of the list because finishActivity removes entries while they run.
 */
package com.galnemex.shareCar.uiframe;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开着的 Activity（BaseActivity 在 onCreate 加入，onDestroy 移除）
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStackManager() {
    }

    /**
     * Lazy creation under a class-level lock, so concurrent first calls still get one shared
     * instance.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice is ignored, so each activity appears at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 最后打开的 Activity */
    public Activity currentActivity() {
        // Returns null when the list is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public int activityCount() {
        return activities.size();
    }

    /** 找到某一类的 Activity（最后打开的那个） */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches the exact runtime class only, so subclasses of cls are not found; the scan
            // from the end returns the newest match.
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** 移出栈并关闭 */
    public void finishActivity(Activity activity) {
        // Null is ignored; the activity is removed before finishing, and finish is skipped when it
        // is already finishing, so calling this again from the activity's own teardown is
        // harmless.
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 关闭某一类的所有 Activity */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries; iterating the live list
        // while removing would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            finishActivity(activity);
        }
    }

    /** 除了某一类的 Activity 外全部关闭 */
    public void finishAllActivityExcept(Class<?> cls) {
        // Exact-class comparison again, so subclasses of cls are finished too.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** 除了这个 Activity 外全部关闭 */
    public void finishAllActivityExcept(Activity except) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Compared by identity, so only that one instance survives.
            if (activity != except) {
                finishActivity(activity);
            }
        }
    }
}
