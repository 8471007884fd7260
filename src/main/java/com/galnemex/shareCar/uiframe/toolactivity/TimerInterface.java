package com.galnemex.shareCar.uiframe.toolactivity;

import android.os.CountDownTimer;

/**
 * @描述 循环计时器 基本接口
 * 想调用计时器功能需要实现此接口或者继承TimerActivity
 */
public interface TimerInterface {
    /**
     * 计时器 的开关
     */
    void startTimer();

    /**
     * Ends the countdown early; TimerActivity does this by running onFinish, which calls reset().
     */
    void stopTimer();

    /**
     * 获取计时器任务（默认一分钟）
     *
     * @return 计时器
     */
    CountDownTimer getTimer();

    /**
     * 获取倒计时时长
     *
     * @return 毫秒数
     */
    int getMaxMills();

    /**
     * 清除计时器
     */
    void clear();

    /**
     * 计时中回调，time为剩余秒数
     */
    void onTicking(int time);

    /**
     * 计时结束后重置
     */
    void reset();
}
