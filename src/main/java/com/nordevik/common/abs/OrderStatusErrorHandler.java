/*
 * Error callback for the order status check, which only logs the exception message through the
 * owner under a checkOrderStatus prefix.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class OrderStatusErrorHandler implements ErrorCallback {
    final ChannelSdkBase owner;

    OrderStatusErrorHandler(ChannelSdkBase api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        owner.logObject((Object) ("checkOrderStatus error:" + e.getMessage()));
    }
}
