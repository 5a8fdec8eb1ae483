/*
 * Turns an update-check response into either an update dialog or a skip. The response is used only
 * when it has a spread object with a non-empty link and AccountManager has a current activity.
 * Every other case calls onUpdateSkipped instead.
 */
package com.nordevik.common.abs;

import android.app.Activity;
import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.account.AccountManager;
import cn.nordevik.sdk.dialog.UpdateDialog;

import com.nordevik.common.bean.ApkUpdateResponse;

/**
 * APK 更新响应回调
 */
class ApkUpdateResponseCallback implements ResultCallback<ApkUpdateResponse> {

    final ApkUpdateChecker checker;

    ApkUpdateResponseCallback(ApkUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResult(ApkUpdateResponse response) {
        if (response == null || response.getSpread() == null) {
            checker.callback.onUpdateSkipped();
            return;
        }

        Activity activity = AccountManager.getActivity();
        if (activity == null || TextUtils.isEmpty(response.getSpread().getLink())) {
            checker.callback.onUpdateSkipped();
            return;
        }

        // Stored on the checker before show so that dismissDialog can close this dialog later.
        checker.dialog = new UpdateDialog(activity, response.getSpread().getLink());
        checker.dialog.show();
        checker.callback.onUpdateAvailable();
    }
}
