/*
 * On any request error, hands the listener an empty string, the same value the result callbacks
 * use for missing content, so the listener cannot tell the two apart.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;

final class ResultErrorCallback implements ErrorCallback {
    final BaseListener listener;
    ResultErrorCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        if (this.listener != null) {
            this.listener.onResult("");
        }
    }
}
