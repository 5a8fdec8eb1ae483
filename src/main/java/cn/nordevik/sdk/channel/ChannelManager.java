/*
 * Caches the channel name in a static field and offers two ways to fill it. prefetchChannel
 * submits a task to the CPU pool and returns at once. getChannel submits a latch task and blocks
 * until the latch is released. channelName is package-visible and is not written in this class.
 */
package cn.nordevik.sdk.channel;

import android.content.Context;
import android.text.TextUtils;

import com.nordevik.common.utils.misc.TaskExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ChannelManager {
    static String channelName;
    private static AtomicInteger attemptCount = new AtomicInteger();

    public static void prefetchChannel(Context context) {
        TaskExecutor.getInstance().getCpuPool().execute(new ChannelRunnable(context));
    }

    public static String getChannel(Context context) {
        // A non-empty cached name is returned without starting a read or touching the attempt
        // count.
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }

        // stop reading the channel again after three attempts
        if (attemptCount.getAndAdd(1) >= 3) {
            return channelName;
        }

        CountDownLatch countDownLatch = new CountDownLatch(1);

        TaskExecutor.getInstance().getCpuPool().execute(new ChannelLatchRunnable(context, countDownLatch));

        try {
            // Blocks the calling thread until the latch reaches zero; on interrupt the stack trace
            // is printed and whatever channelName holds is returned.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return channelName;
    }
}
