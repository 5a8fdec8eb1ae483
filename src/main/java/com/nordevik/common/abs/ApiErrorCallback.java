/*
 * Adapts an SDK error callback to ApiCallback, reporting any exception as failure code -1 with its
 * message, which may be null.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

import com.nordevik.common.abs.innercallbacks.ApiCallback;

final class ApiErrorCallback implements ErrorCallback {
    final ApiCallback callback;
    ApiErrorCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        this.callback.onFailed(-1, e.getMessage());
    }
}
