/*
 * Parses an order response into an ApiResponse and passes its code and the object to the core
 * ResultCallback. Empty responses, and ones parseResponse returns null for, are dropped without
 * calling back, so the caller then gets no result at all.
 */
package cn.nordevik.sdk;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.model.ApiResponse;

class OrderParseCallback implements ResultCallback<String> {
    final SdkApiImpl owner;
    final cn.nordevik.sdk.core.ResultCallback callback;

    OrderParseCallback(SdkApiImpl owner, cn.nordevik.sdk.core.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        ApiResponse res = new ApiResponse().parseResponse(response);
        if (res == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(res.getCode(), res);
        }
    }
}
