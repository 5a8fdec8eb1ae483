/*
 * Turns an order-status reply into a JSON payload that carries the CP order id. It passes the
 * payload to HYChaActivity's static sdkListener: onPaySuc when the status flag is true, onPayFail
 * otherwise.
 */
package com.nordevik.common.components;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.OrderStatus;
import com.nordevik.common.utils.misc.FLogger;

import org.json.JSONObject;

class OrderStatusCallback implements ResultCallback<OrderStatus> {
    final OrderCheckTask orderTask;



    OrderStatusCallback(OrderCheckTask orderTask) {
        this.orderTask = orderTask;
    }



    @Override
    public void onResult(OrderStatus result) {
        // result must be non-null, because this call sits outside the try.
        FLogger.d("sdk", result.toString());

        try {

            JSONObject data = new JSONObject();
            data.put("orderId", orderTask.cpOrderId);
            if (result.isStauts()) {
                data.put("","");
                FLogger.d("http", data.toString() + "");
                // Nothing is reported while no listener is set, and JSON errors are only printed.
                if (HYChaActivity.sdkListener != null) {
                    HYChaActivity.sdkListener.onPaySuc(data.toString());
                }
            }else{
                data.put("","");
                FLogger.d("http", data.toString() + "");
                if (HYChaActivity.sdkListener != null) {
                    HYChaActivity.sdkListener.onPayFail(data.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
