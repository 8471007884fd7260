/*
 * Keeps one CountDownTimer for the activity. It counts down getMaxMills milliseconds in one-second
 * ticks and reports the whole seconds left to onTicking. isOnCountDown becomes true on start and
 * false in the timer's onFinish, which also calls reset. stopTimer ends the countdown early by
 * calling that onFinish directly.
 */
package com.galnemex.shareCar.uiframe.toolactivity;

import android.os.CountDownTimer;
import android.os.Handler;

import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * @描述 计时器全局基类
 */
public abstract class TimerActivity extends BaseActivity implements TimerInterface {

    private static final int DEFAULT_MAX_MILLIS = 60 * 1000;

    private CountDownTimer timer;
    private boolean isOnCountDown = false;

    @Override
    public void startTimer() {
        if (timer == null) {
            timer = getTimer();
        }
        timer.start();
        isOnCountDown = true;
    }

    public boolean isOnCountDown() {
        return isOnCountDown;
    }

    @Override
    public void stopTimer() {
        if (timer != null) {
            timer.onFinish();
        }
    }

    @Override
    public int getMaxMills() {
        return DEFAULT_MAX_MILLIS;
    }

    @Override
    public void clear() {
        // Teardown waits one second on a Handler tied to the calling thread's looper, then
        // finishes, cancels and drops the timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.onFinish();
                    timer.cancel();
                    timer = null;
                }
            }
        }, 1000);

    }

    @Override
    public CountDownTimer getTimer() {
        if (timer != null) {
            return timer;
        }
        // A non-positive override falls back to 60000 ms. Remaining time is floored to seconds, so
        // 4500 ms shows as 4.
        int maxMills = getMaxMills() > 0 ? getMaxMills() : DEFAULT_MAX_MILLIS;
        return new CountDownTimer(maxMills, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                onTicking((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                reset();
                isOnCountDown = false;
                cancel();
            }
        };
    }

}
