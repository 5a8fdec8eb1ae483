/*
 * Reports a charge failure to the static HYService.payListener as code 1 with the exception
 * message, and does nothing when no listener is registered.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;

class ChargeErrorCallback implements ErrorCallback {
    final SdkApiImpl owner;

    ChargeErrorCallback(SdkApiImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        if (HYService.payListener != null) {
            HYService.payListener.onResult(1, e.getMessage());
        }
    }
}
