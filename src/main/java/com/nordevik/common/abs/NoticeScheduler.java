/*
 * Fetches a one-off post-login notice for a user and shows it after a delay given by the server.
 * fetchNotice sends user_id to user/after_login, and NoticeFetchCallback posts the result as
 * message 105 to this instance's handler. NoticeHandlerCallback passes each message to showNotice,
 * which keeps reposting the same NoticeItem until its remaining delay reaches zero and then opens
 * the slide notice.
 */
package com.nordevik.common.abs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.nordevik.sdk.core.account.AccountManager;
import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.common.bean.NoticeData;
import com.nordevik.common.bean.NoticeData.NoticeContent;
import com.nordevik.common.components.HYNoticeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 公告调度器 — 延迟显示逻辑
 */
class NoticeScheduler {

    private static final int NOTICE_MSG = 105;

    private String userId;
    private String channelName;
    private String channelVersion;
    /**
     * Bound to the main looper, so showNotice and the notice activity launch run on the UI thread
     * whatever thread the fetch completes on.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new NoticeHandlerCallback(this));

    public NoticeScheduler(String userId, String channelName, String channelVersion) {
        this.userId = userId;
        this.channelName = channelName;
        this.channelVersion = channelVersion;
    }

    /** 获取公告 */
    void fetchNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        String url = ServerConfig.getInstance().buildUrl(3, "user", "after_login");
        ApiClient.requestAsync(channelName, channelVersion, url, params,
                new NoticeFetchCallback(this),
                new SilentErrorCallback2(this));
    }

    /** 展示公告（含延迟逻辑，每次最多等待 60 秒） */
    final void showNotice(NoticeItem item) {
        // Without a current activity the chain stops here and the notice is dropped rather than
        // retried.
        if (AccountManager.getActivity() == null) {
            return;
        }

        if (item.remainingDelayMs > 0) {
            Message msg = handler.obtainMessage();
            msg.what = NOTICE_MSG;
            // Long waits are cut into 60-second hops. For example, 150000 ms runs as 60000, then
            // 60000, then 30000, after which remaining is 0 and the next call displays the notice.
            if (item.remainingDelayMs > 60000) {
                item.remainingDelayMs -= 60000;
                msg.obj = item;
                handler.sendMessageDelayed(msg, 60000);
            } else {
                int delay = item.remainingDelayMs;
                // Zeroed before reposting so that the next call falls through to display.
                item.remainingDelayMs = 0;
                msg.obj = item;
                handler.sendMessageDelayed(msg, delay);
            }
            return;
        }

        NoticeData notice = item.notice;
        if (notice.getSlideshow() != null) {
            ArrayList<NoticeContent> contents = new ArrayList<>(1);
            contents.add(notice.getSlideshow());
            // Only the single slideshow entry is shown, wrapped in a one-item list.
            HYNoticeActivity.startSlideNotice(AccountManager.getActivity(), contents);
        }
    }

    /** 公告内部数据包装 */
    static class NoticeItem {
        private NoticeData notice;
        private int totalDelayMs;
        private int remainingDelayMs;

        NoticeItem(NoticeData notice, int total, int remaining) {
            this.notice = notice;
            this.totalDelayMs = total;
            this.remainingDelayMs = remaining;
        }
    }
}
