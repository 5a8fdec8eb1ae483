/*
 * Error callback for checkAndCollectPay, which only logs the exception message through the owner
 * under that call's name as prefix.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class PayCollectErrorHandler implements ErrorCallback {
    final ChannelSdkBase owner;

    PayCollectErrorHandler(ChannelSdkBase api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        owner.logObject((Object) ("checkAndCollectPay error:" + e.getMessage()));
    }
}
