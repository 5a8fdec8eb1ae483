/*
 * Runs an AccountStatusTask on a caller-supplied Timer at a fixed five-minute rate, first firing
 * five minutes after start. start replaces any task already running and stop cancels it. The Timer
 * itself stays owned by the caller and is never cancelled here.
 */
package com.nordevik.common.abs;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳调度器 — 定时检测
 *
 * 每 5 分钟执行一次定时任务。
 */
class HeartbeatScheduler {

    /**
     * 300000 ms is five minutes, used both as the initial delay and as the period.
     */
    private static long TIMEOUT_MS = 300000L;
    AbsChannelSdk sdk;
    private TimerTask timerTask;
    private Timer timer;
    String appId;
    String channelName;
    String channelVersion;
    private Activity activity;

    HeartbeatScheduler(String appId, String channelName, String channelVersion, Timer timer, AbsChannelSdk host) {
        this.appId = appId;
        this.channelName = channelName;
        this.channelVersion = channelVersion;
        this.timer = timer;
        this.sdk = host;
    }

    /** 创建定时任务 */
    private TimerTask createTask() {
        return new AccountStatusTask(this);
    }

    /** 启动或重置任务 */
    void start() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        // A new task is built each time because Timer rejects a TimerTask that has already been
        // scheduled or cancelled.
        timerTask = createTask();
        timer.scheduleAtFixedRate(timerTask, TIMEOUT_MS, TIMEOUT_MS);
    }

    /** 停止任务 */
    void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
