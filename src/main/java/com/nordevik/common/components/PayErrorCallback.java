/*
 * Reports a failed OrderCheckTask request to the game as a payment failure: it builds JSON with
 * the task's cpOrderId and an error text, logs it, and passes it to
 * HYChaActivity.sdkListener.onPayFail when that static listener is set.
 */
package com.nordevik.common.components;

import cn.nordevik.sdk.callback.ErrorCallback;

import com.nordevik.common.utils.misc.FLogger;

import org.json.JSONException;
import org.json.JSONObject;

class PayErrorCallback implements ErrorCallback {
    final OrderCheckTask payHelper;

    PayErrorCallback(OrderCheckTask helper) {
        payHelper = helper;
    }

    @Override
    public void onError(Exception e) {
        JSONObject response = new JSONObject();
        try {
            response.put("orderId", payHelper.cpOrderId);
            // A null exception message is appended as the text null after the prefix.
            response.put("ext", "支付异常" + e.getMessage());
            FLogger.d("http", "回调cp 支付异常:" + response.toString());

            if (HYChaActivity.sdkListener != null) {
                HYChaActivity.sdkListener.onPayFail(response.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
