/*
 * Adapts a BaseResult callback to a BaseListener by passing on the content string of the result's
 * data. A null result, data or content reaches the listener as an empty string, so a non-null
 * listener is always called exactly once.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.BaseResult;

class DataCallback implements ResultCallback<BaseResult> {
    final ChannelSdkBase owner;
    final BaseListener listener;

    DataCallback(ChannelSdkBase api, BaseListener listener) {
        this.owner = api;
        this.listener = listener;
    }

    @Override
    public void onResult(BaseResult result) {
        if (listener != null) {
            if (result != null && result.getData() != null && result.getData().getContent() != null) {
                listener.onResult(result.getData().getContent());
            } else {
                listener.onResult("");
            }
        }
    }
}
