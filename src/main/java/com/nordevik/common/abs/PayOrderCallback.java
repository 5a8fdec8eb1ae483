/*
 * Receives the order created for a payment and hands the next step to the SDK's handler. The order
 * is stored in the PayParams, and the H5 pay URL built from the params and the user id is stored
 * there too. The message's what field selects the path. When the order is chapy, what is 200 and
 * obj is an array of the pay URL, the server order id and the params' own order id. Otherwise what
 * is 300 and obj is the params object itself. A failure only shows its message as a toast on the
 * UI thread.
 */
package com.nordevik.common.abs;

import android.app.Activity;
import android.os.Message;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.bean.IOrder;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.PayParams;

import com.nordevik.common.utils.misc.UiUtil;

class PayOrderCallback implements ApiCallback {
    final AbsChannelSdk sdk;
    final PayParams params;
    final Activity activity;

    PayOrderCallback(AbsChannelSdk sdk, PayParams params, Activity activity) {
        this.sdk = sdk;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an IOrder, since any other type throws ClassCastException at this
        // cast.
        handleOrder((IOrder) result);
    }

    public void handleOrder(IOrder purchaseOrder) {
        FLogger.i(AbsChannelSdk.TAG, "order:" + purchaseOrder);
        params.setOrder(purchaseOrder);
        String payUrl = ApiRequests.buildPayUrl(params, sdk.getUser_id());
        params.setH5PayUrl(payUrl);
        Message msg = new Message();
        if (purchaseOrder.isChapy()) {
            String url = ApiRequests.buildPayUrl(params, sdk.getUser_id());
            FLogger.i(AbsChannelSdk.TAG, "Chapay_url:" + url);
            msg.what = 200;
            String[] chapayInfo = {url, params.getOrder().getOrder_id(), params.getOrderId()};
            msg.obj = chapayInfo;
        } else {
            msg.what = 300;
            msg.obj = this.params;
        }
        sdk.handler.sendMessage(msg);
    }

    @Override
    public void onFailed(int code, String message) {
        UiUtil.showToastOnUiThread(activity, message);
    }
}
