/*
 * Runnable that calls initChannel again with the SDK's activity and listener after the settings
 * have loaded.
 */
package com.nordevik.common.abs;

class UrlInitRetry implements Runnable {
    final UrlFetchTask task;

    UrlInitRetry(UrlFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.sdk.initChannel(task.sdk.activity, ((AbsChannelSdk) task.sdk).listener);
    }
}
