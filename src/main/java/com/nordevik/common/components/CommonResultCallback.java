/*
 * Logs the shell callback's code and message, at debug level on success and error level on
 * failure, then calls showSplashPic on the welcome activity in both cases, so the outcome never
 * holds up the splash.
 */
package com.nordevik.common.components;

import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.shell.callback.ICommonCallBack;

class CommonResultCallback implements ICommonCallBack {
    final HYWelcomeActivity activity;

    CommonResultCallback(HYWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String s) {
        FLogger.d(activity.logTag, "code:" + i + " msg:" + s);
        activity.showSplashPic();
    }

    @Override
    public void onFailed(int i, String s) {
        FLogger.e(activity.logTag, "code:" + i + " msg:" + s);
        activity.showSplashPic();
    }
    
}
