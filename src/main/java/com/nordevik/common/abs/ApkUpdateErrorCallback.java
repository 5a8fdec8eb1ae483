/*
 * Ends a failed update check by printing the exception and reporting onUpdateSkipped, so the
 * caller carries on as if no update were offered.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

/**
 * APK 更新错误回调
 */
class ApkUpdateErrorCallback implements ErrorCallback {

    final ApkUpdateChecker checker;

    ApkUpdateErrorCallback(ApkUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        checker.callback.onUpdateSkipped();
    }
}
