/*
 * Error handler for log GET requests that ignores every failure, so no counters are cleared and no
 * callback runs.
 */
package cn.nordevik.sdk.core;

import cn.nordevik.sdk.callback.ErrorCallback;

class SilentErrorCallback
        implements ErrorCallback {
    final NetUtils owner;

    SilentErrorCallback(NetUtils owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception exception) {
    }
}
