/*
 * Parses a raw order response into the given type and reports it to an ApiCallback. Code 0
 * succeeds with the order and any other code fails with that code.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.net2.ApiClient;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.bean.IOrder;
import com.nordevik.common.utils.misc.FLogger;

final class OrderCallback implements cn.nordevik.sdk.callback.ResultCallback<String> {
    final Class type;
    final ApiCallback callback;
    OrderCallback(Class type, ApiCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResult(String s) {
        try {
            // A type that does not yield an IOrder, a null parse result or a parse error all reach
            // the catch and fail with -1.
            IOrder order = (IOrder) ApiClient.parseResponse(s, type);
            if (order.getCode() != 0) {
                int code = order.getCode();
                FLogger.e("订单获取失败 code:" + code);
                this.callback.onFailed(code, "订单获取失败 code:" + code);
            } else {
                this.callback.onSuccess(order);
            }
        } catch (Exception e) {
            // Exceptions thrown by callback.onSuccess are caught here as well, so onFailed can
            // follow a success.
            e.printStackTrace();
            this.callback.onFailed(-1, e.getMessage());
        }
    }
}
