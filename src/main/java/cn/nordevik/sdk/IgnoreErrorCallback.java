/*
 * Error callback for SdkApiImpl requests where a failure needs no reaction at all.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;

class IgnoreErrorCallback implements ErrorCallback {
    final SdkApiImpl owner;

    IgnoreErrorCallback(SdkApiImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        // errors are ignored here
    }
}
