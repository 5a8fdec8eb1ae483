/*
 * Passes a BaseResult's content string to a BaseListener. An empty string is passed instead when
 * the result, its data or its content is null or empty, and nothing happens with a null listener.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.BaseResult;

final class ContentResultCallback implements ResultCallback<BaseResult> {
    final BaseListener listener;
    ContentResultCallback(BaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(BaseResult result) {
        if (this.listener != null) {
            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getContent())) {
                this.listener.onResult(result.getData().getContent());
            } else {
                this.listener.onResult("");
            }
        }

    }
}
