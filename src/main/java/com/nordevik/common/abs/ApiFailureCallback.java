/*
 * Forwards SDK errors to an ApiCallback as failure code -1 with the exception message. The nested
 * FailCallback declares the same code-and-message failure shape.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

import com.nordevik.common.abs.innercallbacks.ApiCallback;

final class ApiFailureCallback implements ErrorCallback {
    final ApiCallback callback;
    ApiFailureCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        this.callback.onFailed(-1, e.getMessage());
    }

    public interface FailCallback {
        void onFailed(int code, String msg);
    }
}
