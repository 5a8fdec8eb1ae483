/*
 * Checks the post-login notice response and starts the delayed display. Only a non-null response
 * with code 0, a slideshow and a non-empty timeSlice goes on; anything else ends silently.
 */
package com.nordevik.common.abs;

import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.NoticeData;

/**
 * 延迟公告 HTTP 回调
 */
class NoticeFetchCallback implements ResultCallback<NoticeData> {

    final NoticeScheduler scheduler;

    NoticeFetchCallback(NoticeScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onResult(NoticeData data) {
        if (data == null) {
            return;
        }
        if (data.getCode() != 0) {
            return;
        }

        NoticeData response = data;
        if (response.getSlideshow() == null) {
            return;
        }

        if (TextUtils.isEmpty(response.getTimeSlice())) {
            return;
        }

        Message msg = scheduler.handler.obtainMessage();
        msg.what = 105;
        // timeSlice is whole seconds, so "90" gives 90000 ms. That value is stored as both the
        // total and the remaining delay, and the first step runs 500 ms later.
        int delayMs = Integer.parseInt(response.getTimeSlice()) * 1000;
        msg.obj = new NoticeScheduler.NoticeItem(data, delayMs, delayMs);
        scheduler.handler.sendMessageDelayed(msg, 500);
    }
}
