/*
 * Creates pool threads that first drop their own priority to the background level and then run the
 * given task. Names join HYGameSdk.getKey() with "-io-pool#" and a per-factory counter starting at
 * 1, for example "k-io-pool#1"; the fixed Locale gives the same number format on every device.
 */
package com.nordevik.common.utils.misc;

import com.nordevik.sdk.proxy.HYGameSdk;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class IoThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        Thread ret = new Thread(new Runnable() {
            @Override
            public void run() {
                // Lowers the priority of the new pool thread before it runs the task.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        },
                String.format(Locale.CHINA, "%s-io-pool#%d", HYGameSdk.getKey(),
                        threadCounter.getAndIncrement()));
        return ret;
    }
}
