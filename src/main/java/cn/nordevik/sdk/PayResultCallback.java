/*
 * Turns an order status into a JSON string for the global HYService.payListener. The JSON holds
 * the CP order id, the amount fields, and an ext text that says success or failure. The listener
 * gets code 0 when the status flag is set and code 1 otherwise.
 */
package cn.nordevik.sdk;

import android.util.Log;

import com.nordevik.common.bean.OrderStatus;

import org.json.JSONObject;

import cn.nordevik.sdk.callback.ResultCallback;

class PayResultCallback implements ResultCallback<OrderStatus> {
    final DelayedOrderReport session;

    PayResultCallback(DelayedOrderReport session) {
        this.session = session;
    }

    @Override
    public void onResult(OrderStatus response) {
        Log.d(ChargeActivity.CLASS_NAME, response.toString());
        // Any JSON or listener exception is caught and printed, so a failed build reaches no
        // listener.
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", this.session.cpOrderId);
            json.put("amount", response.getAmount());
            json.put("type", response.gettype());
            json.put("equal_date", response.getEqual_date());
            json.put("money", response.getMoney());

            if (response.isStauts()) {
                json.put("ext", "支付成功");
                // When no pay listener is registered, the built result is dropped.
                if (HYService.payListener != null) {
                    HYService.payListener.onResult(0, json.toString());
                }
            } else {
                json.put("ext", "支付失败");
                if (HYService.payListener != null) {
                    HYService.payListener.onResult(1, json.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
