package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.IResponse;

class NoOpResponseCallback implements ResultCallback<IResponse> {
    final PlatformApi owner;

    NoOpResponseCallback(PlatformApi api) {
        this.owner = api;
    }

    @Override
    public void onSuccess(IResponse result) {
    }
}
