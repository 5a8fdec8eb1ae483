/*
 * Receives push-check failures as an error callback and logs the exception message through the
 * owning SDK base.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class PushCheckErrorHandler implements ErrorCallback {
    final ChannelSdkBase owner;

    PushCheckErrorHandler(ChannelSdkBase api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        // A null exception message is concatenated as the text "null".
        owner.logObject((Object) ("checkPush error:" + e.getMessage()));
    }
}
