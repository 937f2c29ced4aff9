package com.midevan.market.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的一次性延时：start() 在 delay 毫秒后运行任务，任务可再次 start() 以重复；stop() 取消尚未运行的任务。
 */
public class Timer {

    /**
     * The main looper makes the task run on the UI thread, whichever thread creates the Timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delay;
    private final Runnable task;

    public Timer(int delay, Runnable task) {
        this.delay = delay;
        this.task = task;
    }

    /**
     * A start while the task is still pending restarts the delay instead of adding a second run.
     */
    public void start() {
        handler.removeCallbacks(task);
        // delay is in milliseconds. removeCallbacks matches by this Runnable, so only this timer's
        // pending run is dropped.
        handler.postDelayed(task, delay);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }
}
