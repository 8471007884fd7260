package com.galnemex.shareCar.uiframe;

import android.os.CountDownTimer;

/**
 * 计时器接口
 *
 */
public interface TimerInterface {
    /**
     * 计时的毫秒数
     *
     * @return
     */
    int getMaxMills();

    /**
     * 返回定时器
     *
     * @return
     */
    CountDownTimer getTimer();

    /**
     * 计时中
     *
     * @param millis
     */
    void onTicking(int millis);

    /**
     * 重置计时器
     */
    void reset();

    /**
     * 启动计时器
     */
    void startTimer();

    /**
     * 停止计时器
     */
    void stopTimer();

    /**
     * 清除计时器
     */
    void clear();
}
