/*
 * Acts on a failed restriction check from SubController. Type 1 shows the message, or a fixed
 * fallback when it is empty, marks the SDK as limited and logged out, and tells the game of a
 * logout. Type 2 ends the app's own process, and other types do nothing.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;
import android.util.Log;

import com.nordevik.common.utils.misc.UiUtil;

/**
 * 副控制器回调
 */
class SubControllerCallback implements SubController.SubControllerListener {

    final AbsChannelSdk sdk;

    SubControllerCallback(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFailed(int type, String msg) {
        if (type == 1) {
            if (TextUtils.isEmpty(msg)) {
                UiUtil.showToastOnUiThread(sdk.activity, "游戏异常，请咨询开发商...");
            } else {
                UiUtil.showToastOnUiThread(sdk.activity, msg);
            }
            sdk.hasLimit = true;
            sdk.hasLogin = false;
            if (sdk.globalListener != null) {
                // false is passed as the logout flag; the null check lets this run even before a
                // game listener is registered.
                sdk.globalListener.onLogout(false);
            }
        } else if (type == 2) {
            Log.e("sdk", "subControllerlistener exit by sdk");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
