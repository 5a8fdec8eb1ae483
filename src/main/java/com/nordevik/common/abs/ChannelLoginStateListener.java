/*
 * Bridges channel login events into AbsChannelSdk's shared state. A channel-side success with raw
 * params goes through sdk.loginVerify for server verification, while a ready ServerLoginResult
 * goes straight to notifyLoginSuc. Failure and logout clear hasLogin and user_id and post the
 * game-facing callback to the UI thread.
 */
package com.nordevik.common.abs;

import com.nordevik.common.abs.innercallbacks.IloginStateListener;
import com.nordevik.common.abs.innercallbacks.IverifyListener;
import com.nordevik.common.bean.ServerLoginResult;
import com.nordevik.common.utils.misc.FLogger;

import com.nordevik.common.utils.misc.UiUtil;

import java.util.Map;

class ChannelLoginStateListener implements IloginStateListener {

    final AbsChannelSdk sdk;

    ChannelLoginStateListener(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onLoginSuc(Map<String, String> params, IverifyListener listener) {
        FLogger.i(AbsChannelSdk.TAG, "渠道登录成功,开始验证...");
        sdk.loginVerify(params, listener);
    }

    @Override
    public void onLoginSuc(ServerLoginResult result) {
        // Passes null for the verify listener, unlike the loginVerify path, which supplies one.
        sdk.notifyLoginSuc(result, null);
    }

    @Override
    public void onLoginFailed(String msg) {
        // hasLogin is cleared before the UI post, so any check of it sees the failure at once.
        sdk.hasLogin = false;
        UiUtil.runOnUiThread(sdk.activity, new LoginFailedTask(this, msg));
        sdk.user_id = "";
    }

    @Override
    public void onLogout(boolean flag) {
        sdk.hasLogin = false;
        FLogger.d(AbsChannelSdk.TAG, "回调 cp登出:" + flag);
        UiUtil.runOnUiThread(sdk.activity, new LogoutTask(this, flag));
        // The heartbeat is stopped and released so it does not outlive the session.
        if (sdk.forbidsCheck != null) {
            sdk.forbidsCheck.stop();
            sdk.forbidsCheck = null;
        }
        sdk.user_id = "";
    }
}
