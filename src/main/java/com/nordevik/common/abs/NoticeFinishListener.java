/*
 * Completes SDK initialisation once the init notice page finishes, by calling notifyInitSuc on the
 * sdk held by the ConnectCallback.
 */
package com.nordevik.common.abs;

import com.nordevik.common.abs.innercallbacks.PageFinishListener;

class NoticeFinishListener implements PageFinishListener {
    final ConnectCallback initCallback;

    NoticeFinishListener(ConnectCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void pageFinish() {
        this.initCallback.sdk.notifyInitSuc();
    }
}
