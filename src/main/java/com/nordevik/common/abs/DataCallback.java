package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.DetailResponse;

class DataCallback implements ResultCallback<DetailResponse> {
    final PlatformApi owner;
    final BaseListener listener;

    DataCallback(PlatformApi api, BaseListener listener) {
        this.owner = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(DetailResponse result) {
        if (listener != null) {
            if (result != null && result.getData() != null && result.getData().getValue() != null) {
                listener.onResult(result.getData().getValue());
            } else {
                listener.onResult("");
            }
        }
    }
}
