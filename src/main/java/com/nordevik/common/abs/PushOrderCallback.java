/*
 * Forwards the data content of a push order response to the listener. A null result or null data
 * stops after logging, and a null listener is skipped, so the listener is called only when content
 * could be read.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.BaseResult;
import com.nordevik.common.utils.misc.FLogger;

final class PushOrderCallback implements ResultCallback<BaseResult> {
    final BaseListener listener;

    PushOrderCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(BaseResult result) {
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
