/*
 * On any load error, discards the exception and posts MSG_SHOW_CONTENT, so the welcome screen
 * reveals its content once the splash animation ends.
 */
package com.nordevik.common.components;

import cn.nordevik.sdk.callback.ErrorCallback;

class LoadFailureCallback implements ErrorCallback {
    final HYWelcomeActivity activity;

    LoadFailureCallback(HYWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(HYWelcomeActivity.MSG_SHOW_CONTENT);
        }
    }
}
