/*
 * Stores the APK channel name in ChannelManager, or an empty string if none is found, with nothing
 * to signal completion.
 */
package cn.nordevik.sdk.channel;

import android.content.Context;

final class ChannelRunnable implements Runnable {

    final Context context;

    ChannelRunnable(Context context) {
        this.context = context;
    }
    @Override
    public void run() {
        ChannelManager.channelName = ApkChannelReader.getChannelOrDefault(context, "");
    }
}
