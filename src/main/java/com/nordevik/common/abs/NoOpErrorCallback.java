/*
 * Error callback that discards every exception it is given, with no log and no change of state.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class NoOpErrorCallback implements ErrorCallback {
    final ChannelSdkBase owner;

    NoOpErrorCallback(ChannelSdkBase api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
    }
}
