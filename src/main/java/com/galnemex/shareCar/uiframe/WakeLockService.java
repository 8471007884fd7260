/*
 * Lazily creates one partial wake lock per service, tagged with the concrete subclass name, which
 * subclasses acquire and release around background work. Because the lock is not reference
 * counted, a single release undoes any number of acquires.
 */
package com.galnemex.shareCar.uiframe;

import android.app.Service;
import android.content.Context;
import android.os.PowerManager;

/**
 * 请求后台运行Wake Lock
 * 
 */
public abstract class WakeLockService extends Service {
  private PowerManager.WakeLock mWakeLock;

  private PowerManager.WakeLock wakelock() {
    if (mWakeLock == null) {
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
          .getCanonicalName());
      mWakeLock.setReferenceCounted(false);
    }

    return mWakeLock;
  }

  protected void acquireWakeLock() {
    wakelock().acquire();
  }

  protected void acquireWakeLock(long timeout) {
    wakelock().acquire(timeout);
  }

  protected void releaseWakeLock() {
    if (mWakeLock != null) {
      if (mWakeLock.isHeld()) {
        try {
          mWakeLock.release();
        } catch (RuntimeException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Cleared even when release throws, so the next acquire builds a fresh lock.
          mWakeLock = null;
        }
      }
    }
  }
}
