/*
 * Asks the server whether a newer package is offered and reports the outcome to an
 * ApkUpdateListener. checkUpdate posts an empty parameter map to the spread/index route with the
 * channel name and version. ApkUpdateResponseCallback or ApkUpdateErrorCallback then reads the
 * package-private callback and dialog fields directly, and dismissDialog closes whatever dialog
 * the response step stored.
 */
package com.nordevik.common.abs;

import android.util.Log;

import cn.nordevik.sdk.dialog.UpdateDialog;
import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import java.util.HashMap;

/**
 * APK 版本更新检查器
 */
class ApkUpdateChecker {

    private String channelName;
    private String channelVersion;
    final ApkUpdateListener callback;
    /**
     * Set by ApkUpdateResponseCallback when it shows a dialog; null until then and after
     * dismissDialog.
     */
    UpdateDialog dialog;

    public ApkUpdateChecker(String name, String version, ApkUpdateListener listener) {
        this.channelName = name;
        this.channelVersion = version;
        this.callback = listener;
    }

    /** 检查更新 */
    void checkUpdate() {
        HashMap<String, String> params = new HashMap<>();
        Log.e("naf_sdk", "updateApkManage");

        String url = ServerConfig.getInstance().buildUrl(3, "spread", "index");
        ApiClient.requestAsync(channelName, channelVersion, url, params,
                new ApkUpdateResponseCallback(this),
                new ApkUpdateErrorCallback(this));
    }

    /** 关闭更新弹窗 */
    void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared after dismissing so a second dismissDialog call does nothing.
            dialog = null;
        }
    }

    interface ApkUpdateListener {
        void onUpdateAvailable();
        void onUpdateSkipped();
    }
}
