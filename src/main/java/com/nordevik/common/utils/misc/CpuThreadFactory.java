/*
 * Creates pool threads that each set their own priority to the default level and then run the
 * given task. Names join HYGameSdk.getKey() with "-cpu-pool#" and a per-factory counter starting
 * at 1, so a key "k" gives "k-cpu-pool#1", then "k-cpu-pool#2".
 */
package com.nordevik.common.utils.misc;

import com.nordevik.sdk.proxy.HYGameSdk;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CpuThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        Thread ret = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sets the priority of the new pool thread before it runs the task.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                r.run();
            }
        },
                String.format(Locale.CHINA, "%s-cpu-pool#%d", HYGameSdk.getKey(),
                        threadCounter.getAndIncrement()));
        return ret;
    }
}
