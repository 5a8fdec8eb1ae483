/*
 * A Runnable that ChargeActivity posts five seconds after it is destroyed. It sends the order id
 * and cp order id to ApiClient.requestAsync, together with the module's channel name and version
 * and the static ChargeActivity.productId. PayResultCallback handles the reply and
 * LogErrorCallback handles failures.
 */
package cn.nordevik.sdk;

import android.content.Context;

import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.shell.module.ModuleManager;

import java.util.HashMap;
import java.util.Map;

import cn.nordevik.sdk.net2.ApiClient;

class DelayedOrderReport implements Runnable {

    final ChargeActivity activity;
    final String orderId;
    final String cpOrderId;

    DelayedOrderReport(ChargeActivity activity, String orderId, String cpOrderId) {
        this.activity = activity;
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("cp_order_id", cpOrderId);
        // The context comes from the HYGameSdk singleton rather than the stored activity, which
        // has already been destroyed by the time this runs.
        Context context = HYGameSdk.getInstance().getContext();
        ApiClient.requestAsync(ModuleManager.getInstance().getModule(context).getChannelName(),
                ModuleManager.getInstance().getModule(context).getChannelVersion(),
                    ChargeActivity.productId,
                        map,
                            new PayResultCallback(this),
                                new LogErrorCallback(this));
    }
}
