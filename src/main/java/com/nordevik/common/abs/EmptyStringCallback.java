/*
 * Result callback that drops the response string, used for fire-and-forget requests.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

/** 空字符串回调 — 忽略结果 */
final class EmptyStringCallback implements ResultCallback<String> {
    @Override
    public void onResult(String result) {
        // 忽略
    }
}
