/*
 * Passes an EmptyResult's content string to a BaseListener, or an empty string when the result,
 * its data or its content is null; a null listener receives nothing.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.EmptyResult;

final class DataResultCallback implements ResultCallback<EmptyResult> {
    final BaseListener listener;
    DataResultCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(EmptyResult result) {
        if (listener != null) {
            // Only null is replaced, so empty content passes through as the same "" the fallback
            // gives.
            if (result != null && result.getData() != null && result.getData().getContent() != null) {
                listener.onResult(result.getData().getContent());
            } else {
                listener.onResult("");
            }
        }

    }
}
