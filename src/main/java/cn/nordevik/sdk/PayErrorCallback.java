/*
 * Logs a failed charge view request and, if a listener was given, reports code 1 with the fixed
 * failure text followed by the exception message.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.util.Logger2;

class PayErrorCallback implements ErrorCallback {
    final SdkApiImpl owner;
    private final ResultListener listener;

    PayErrorCallback(SdkApiImpl owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        Logger2.log("showChargeView error:" + e.getMessage());
        if (listener != null) {
            listener.onResult(1, "支付失败" + e.getMessage());
        }
    }
}
