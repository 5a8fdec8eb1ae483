package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.PushOrderResult;
import com.nordevik.common.utils.misc.FLogger;

final class PushOrderCallback implements ResultCallback<PushOrderResult> {
    final BaseListener listener;

    PushOrderCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(PushOrderResult result) {
        FLogger.d(result != null ? result.toString() : "无法获取信息");
        if (result == null) {
            return;
        }
        if (result.getData() == null) {
            return;
        }
        if (listener != null) {
            listener.onResult(result.getData().getContent());
        }
    }
}
