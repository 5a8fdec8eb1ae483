package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.TextResponse;

class TokenCallback implements ResultCallback<TextResponse> {
    final PlatformApi owner;
    final BaseListener listener;

    TokenCallback(PlatformApi api, BaseListener listener) {
        this.owner = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(TextResponse result) {
        if (listener != null) {
            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getValue())) {
                listener.onResult(result.getData().getValue());
            } else {
                listener.onResult("");
            }
        }
    }
}
