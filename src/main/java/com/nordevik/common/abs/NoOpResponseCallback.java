/*
 * Response callback that ignores every IResponse it receives, so the result of the request has no
 * effect.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.IResponse;

class NoOpResponseCallback implements ResultCallback<IResponse> {
    final ChannelSdkBase owner;

    NoOpResponseCallback(ChannelSdkBase api) {
        this.owner = api;
    }

    @Override
    public void onResult(IResponse result) {
    }
}
