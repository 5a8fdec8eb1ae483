/*
 * Receives the raw string response of a charge order request and passes it to
 * SdkApiImpl.handlePayResponse, along with the activity, order and listener captured at
 * construction.
 */
package cn.nordevik.sdk;

import android.app.Activity;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.model.PayParams2;

class ChargeOrderCallback implements ResultCallback<String> {
    final SdkApiImpl owner;
    private final Activity activity;
    private final PayParams2 orderInfo;
    private final ResultListener callback;

    ChargeOrderCallback(SdkApiImpl owner, Activity activity, PayParams2 orderInfo, ResultListener callback) {
        this.owner = owner;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onResult(String response) {
        // No check is made here, so an empty or null response reaches handlePayResponse as it is.
        this.owner.handlePayResponse(activity, orderInfo, response, callback);
    }
}
