/*
 * Routes message 105 on the scheduler's main-looper handler to showNotice. Returning true for
 * every message marks it handled, so the Handler's own handleMessage is not called.
 */
package com.nordevik.common.abs;

import android.os.Handler;
import android.os.Message;

/**
 * 公告调度器 Handler 回调
 */
class NoticeHandlerCallback implements Handler.Callback {

    final NoticeScheduler scheduler;

    NoticeHandlerCallback(NoticeScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 105) {
            scheduler.showNotice((NoticeScheduler.NoticeItem) msg.obj);
        }
        return true;
    }
}
