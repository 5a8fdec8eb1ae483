/*
 * On a request error, reports state 0 with an empty string to the core ResultCallback if one was
 * given, rather than passing the exception on.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.core.ResultCallback;

class ResultErrorCallback implements ErrorCallback {
    final SdkApiImpl owner;
    private final ResultCallback callback;

    ResultErrorCallback(SdkApiImpl owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onResult(0, "");
        }
    }
}
