/*
 * Passes the content string of a token result to the listener, or an empty string when the result,
 * its data or the content is missing. TextUtils.isEmpty treats null and an empty string alike, so
 * a non-null listener always gets either non-empty content or an empty string.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.BaseResult;

class TokenCallback implements ResultCallback<BaseResult> {
    final ChannelSdkBase owner;
    final BaseListener listener;

    TokenCallback(ChannelSdkBase api, BaseListener listener) {
        this.owner = api;
        this.listener = listener;
    }

    @Override
    public void onResult(BaseResult result) {
        if (listener != null) {
            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getContent())) {
                listener.onResult(result.getData().getContent());
            } else {
                listener.onResult("");
            }
        }
    }
}
