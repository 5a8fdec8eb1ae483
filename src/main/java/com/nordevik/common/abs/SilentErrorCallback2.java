/*
 * Swallows errors from the notice fetch, so a failed request means no notice is scheduled and
 * nothing is reported.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

/**
 * 公告拉取静默错误处理
 */
class SilentErrorCallback2 implements ErrorCallback {

    final NoticeScheduler scheduler;

    SilentErrorCallback2(NoticeScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onError(Exception e) {
        // 静默忽略
    }
}
