/*
 * Gives service subclasses one partial wake lock, created on first use and tagged with the
 * subclass's canonical name. It is not reference counted, so one release frees it however many
 * acquires came before.
 */
package com.galnemex.shareCar.uiframe.toolactivity;

import android.app.Service;
import android.os.PowerManager;

public abstract class WakeLockService extends Service {
    private PowerManager.WakeLock mWakeLock;

    private PowerManager.WakeLock wakelock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getCanonicalName());
            mWakeLock.setReferenceCounted(false);
        }
        return mWakeLock;
    }

    protected void acquireWakeLock() {
        wakelock().acquire();
    }

    protected void acquireWakeLock(long time) {
        wakelock().acquire(time);
    }

    protected void releaseWakeLock() {
        // Acts only while the lock is held, and drops the instance even if release throws, so the
        // next acquire builds a new lock.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            try {
                mWakeLock.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mWakeLock = null;
            }
        }
    }
}
