/*
 * Stores the APK channel name in ChannelManager, or an empty string if none is found, then counts
 * the latch down so a waiting thread resumes only after the name is set.
 */
package cn.nordevik.sdk.channel;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

final class ChannelLatchRunnable implements Runnable {

    final Context context;
    final CountDownLatch latch;

    ChannelLatchRunnable(Context context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        ChannelManager.channelName = ApkChannelReader.getChannelOrDefault(context, "");
        latch.countDown();
    }
}
