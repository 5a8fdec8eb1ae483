/*
 * Logs an order status result through the owner, or a fixed message when it is null, and passes
 * the status's buildJson output as a string to the listener. A null result leaves the listener
 * uncalled.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.OrderStatus;

class StatusCallback implements ResultCallback<OrderStatus> {
    final ChannelSdkBase owner;
    final BaseListener listener;

    StatusCallback(ChannelSdkBase api, BaseListener listener) {
        this.owner = api;
        this.listener = listener;
    }

    @Override
    public void onResult(OrderStatus result) {
        owner.logObject(result != null ? (Object) result.toString() : "无法获取信息");
        if (result != null && listener != null) {
            listener.onResult(result.buildJson().toString());
        }
    }
}
