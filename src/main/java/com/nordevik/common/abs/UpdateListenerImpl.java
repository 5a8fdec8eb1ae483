/*
 * Reacts to the APK update check. An available update sets the sdk's isUpdateApk flag, and a
 * skipped one reports init success with "" if a global listener is set.
 */
package com.nordevik.common.abs;

class UpdateListenerImpl implements ApkUpdateChecker.ApkUpdateListener {
    final AbsChannelSdk sdk;

    UpdateListenerImpl(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onUpdateAvailable() {
        this.sdk.isUpdateApk = true;
    }

    @Override
    public void onUpdateSkipped() {
        if (this.sdk.globalListener != null) {
            this.sdk.globalListener.initSuc("");
        }

    }
}
