/*
 * Passes an order status response to the listener as the text of its buildJson result; a null
 * result is only logged, and a null listener is allowed, so either case ends quietly.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.OrderStatus;
import com.nordevik.common.utils.misc.FLogger;

final class OrderStatusCallback implements ResultCallback<OrderStatus> {
    final BaseListener listener;

    OrderStatusCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(OrderStatus result) {
        FLogger.d(result != null ? result.toString() : "无法获取信息");
        if (result == null) {
            return;
        }
        if (listener != null) {
            listener.onResult(result.buildJson().toString());
        }
    }
}
