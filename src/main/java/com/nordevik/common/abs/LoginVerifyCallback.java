/*
 * Receives the server's answer to a login verification and routes it. On success, the payload is
 * cast to ServerLoginResult and handed with the verify listener to notifyLoginSuc. On failure, the
 * message is toasted, and LoginFailedRunnable is then posted so that the game listener learns of
 * it on the UI thread.
 */
package com.nordevik.common.abs;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.abs.innercallbacks.IverifyListener;
import com.nordevik.common.bean.ServerLoginResult;

import com.nordevik.common.utils.misc.UiUtil;

/**
 * 服务端登录验证 API 回调
 *
 * 通过 ApiCallback.onSuccess/onFailed 分发结果
 */
class LoginVerifyCallback implements ApiCallback {

    final AbsChannelSdk sdk;
    final IverifyListener listener;

    LoginVerifyCallback(AbsChannelSdk sdk, IverifyListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ServerLoginResult response = (ServerLoginResult) data;
        onLoginResult(response);
    }

    /** 登录验证成功，通知登录结果 */
    public void onLoginResult(ServerLoginResult result) {
        sdk.notifyLoginSuc(result, listener);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        UiUtil.showToastOnUiThread(sdk.activity, errorMsg);
        UiUtil.runOnUiThread(sdk.activity, new LoginFailedRunnable(this, errorMsg));
    }
}
