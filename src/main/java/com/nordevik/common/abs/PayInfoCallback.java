/*
 * Logs a fetched pay info result through the owner, or a fixed message when it is null, then
 * passes the data content to the listener. Unlike DataCallback, a null result or null data leaves
 * the listener uncalled, and a null content is passed on unchanged.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.BaseResult;

class PayInfoCallback implements ResultCallback<BaseResult> {
    final ChannelSdkBase owner;
    final BaseListener listener;

    PayInfoCallback(ChannelSdkBase api, BaseListener listener) {
        this.owner = api;
        this.listener = listener;
    }

    @Override
    public void onResult(BaseResult result) {
        owner.logObject(result != null ? (Object) result.toString() : "无法获取信息");
        if (result != null && result.getData() != null && listener != null) {
            listener.onResult(result.getData().getContent());
        }
    }
}
