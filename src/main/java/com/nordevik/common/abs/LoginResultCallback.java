/*
 * Turns a server login check into ApiCallback success or failure. A non-zero code fails with that
 * code and the server message, or a default text when the message is empty. Code 0 with an empty
 * user_id fails with -1, and anything else is passed on as a success.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.bean.ServerLoginResult;
import com.nordevik.common.utils.misc.FLogger;

final class LoginResultCallback implements ResultCallback<ServerLoginResult> {
    final ApiCallback callback;
    LoginResultCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(ServerLoginResult result) {
        FLogger.d("验证结果:" + result);
        if (result.getCode() != 0) {
            callback.onFailed(result.getCode(), TextUtils.isEmpty(result.getMsg()) ? "验证失败" : result.getMsg());
        } else if (TextUtils.isEmpty(result.getUser_id())) {
            FLogger.i("回调 cp 验证失败 uid is null");
            callback.onFailed(-1, "验证失败  uid is null!");
        } else {
            callback.onSuccess(result);
        }

    }
}
