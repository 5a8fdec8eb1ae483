/*
 * Replaces the channel SDK's mTimer with a Timer whose fixed-rate scheduling is driven by a
 * Handler on the main looper. Each time the looper clock reaches a due time, the task goes to a
 * single background thread and the next run is posted one period later. Only scheduleAtFixedRate
 * is redirected; the other schedule methods are inherited unchanged.
 */
package com.nordevik.common.abs;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's Timer on Robolectric's clock: a task falls due as the main looper's clock passes its time and then runs,
 * like under java.util.Timer, on the timer's own thread. Cancelled tasks are not tracked.
 */
public final class LooperTimer extends Timer {
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    /** Puts the channel SDK's Timer (heartbeat, play time, push orders) on Robolectric's clock. */
    public static void install(AbsChannelSdk sdk) throws ReflectiveOperationException {
        // The field is looked up on AbsChannelSdk itself, so a renamed field throws
        // NoSuchFieldException.
        Field timer = AbsChannelSdk.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        timer.set(sdk, new LooperTimer());
    }

    @Override
    public void scheduleAtFixedRate(final TimerTask task, long delay, final long period) {
        clock.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task runs off the main thread, so a task that blocks on a server call does
                // not stall the looper.
                thread.execute(task);
                // Reposting after each run keeps the rate: with delay 0 and period 60000, runs are
                // posted at 0, 60000 and 120000 ms of looper time.
                clock.postDelayed(this, period);
            }
        }, delay);
    }
}
