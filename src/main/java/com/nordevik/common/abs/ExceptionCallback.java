/*
 * Turns any request exception into callback.onFailed with code -1 and the exception's message,
 * after printing its stack trace.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

import com.nordevik.common.abs.innercallbacks.ApiCallback;

final class ExceptionCallback implements ErrorCallback {
    final ApiCallback callback;

    ExceptionCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        callback.onFailed(-1, e.getMessage());
    }
}
