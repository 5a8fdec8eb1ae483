/*
 * Error callback that drops every error, used where a request's outcome does not matter.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

/** 空错误回调 — 静默忽略 */
final class EmptyErrorCallback implements ErrorCallback {
    @Override
    public void onError(Exception e) {
        // 忽略
    }
}
