/*
 * Runnable that asks the server for the status of an H5 payment order. It sends the SDK order id
 * and the CP order id to an endpoint built by ServerConfig. Replies go to OrderStatusCallback,
 * which reports to the SDK listener, and errors go to PayErrorCallback.
 */
package com.nordevik.common.components;

import java.util.HashMap;
import java.util.Map;

import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.sdk.proxy.HYGameSdk;

class OrderCheckTask  implements Runnable{

    final HYChaActivity activity;
    final  String orderId;
    final String cpOrderId;

    OrderCheckTask(HYChaActivity activity, String orderId, String cpOrderId) {
        this.activity = activity;
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public void run() {
        Map<String, String> urlParams = new HashMap<>();
        //订单编号
        urlParams.put("order_id", orderId);
        //CP订单编号
        urlParams.put("cp_order_id", cpOrderId);
        String postUrl = ServerConfig.getInstance().buildUrl(3, "order", "check_h5");
        // The channel name comes from the activity, while the version comes from HYGameSdk.
        ApiClient.requestAsync(activity.channelName,
                HYGameSdk.getInstance().getChannelVersion(),
                postUrl, urlParams, new OrderStatusCallback(this), new PayErrorCallback(this));
    }

}
