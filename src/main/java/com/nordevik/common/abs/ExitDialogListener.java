/*
 * Handles the exit confirmation dialog for an AbsChannelSdk. Confirming clears hasLogin and posts
 * an ExitTask to the activity's UI thread, which notifies the global listener and then ends the
 * process. Cancel and dismiss only log.
 */
package com.nordevik.common.abs;

import android.app.Activity;

import com.nordevik.common.abs.innercallbacks.IDialogListener;
import com.nordevik.common.utils.misc.FLogger;

import com.nordevik.common.utils.misc.UiUtil;

class ExitDialogListener implements IDialogListener {
    final AbsChannelSdk sdk;
    final Activity activity;

    ExitDialogListener(AbsChannelSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void clickConfirm() {
        sdk.hasLogin = false;
        FLogger.d(AbsChannelSdk.TAG, "回调cp 点击了确认退出");
        UiUtil.runOnUiThread(activity, new ExitTask(this));
    }

    @Override
    public void clickCancel() {
        FLogger.d(AbsChannelSdk.TAG, "点击了取消退出");
    }

    @Override
    public void onDismiss() {
        FLogger.d(AbsChannelSdk.TAG, "退出对话框消失");
    }
}
