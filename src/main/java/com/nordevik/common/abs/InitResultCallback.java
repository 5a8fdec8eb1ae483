/*
 * Checks the platform init response and routes it to an ApiCallback. A null result, data or
 * content each fail with code -1 and a different message, and these checks come before the
 * response code. Code 0 succeeds, after taking an optional pay URL from the content JSON. Any
 * other code shows a toast and fails with -1 instead of the server's code.
 */
package com.nordevik.common.abs;

import android.app.Activity;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.bean.InitResult;
import com.nordevik.common.utils.misc.FLogger;

import com.nordevik.common.utils.misc.UiUtil;

import org.json.JSONObject;

final class InitResultCallback implements ResultCallback<InitResult> {
    final ApiCallback callback;
    final Activity activity;
    InitResultCallback(ApiCallback callback,Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(InitResult initResult) {
        if (initResult == null) {
            this.callback.onFailed(-1, "服务端返回异常");
        } else if (initResult.getData() == null) {
            this.callback.onFailed(-1, "解析数据异常");
        } else if (initResult.getData().getContent() == null) {
            this.callback.onFailed(-1, "解析数据D异常");
        } else if (initResult.getCode() == 0) {
            try {
                // Content that is not a JSON object only prints the error; the result still counts
                // as a success.
                JSONObject json = new JSONObject(initResult.getData().getContent());
                if (json.has("pay_url")) {
                    // ServerConfig.defaultText is static, so the value stays set for the process;
                    // without a pay_url key the earlier value is kept.
                    ServerConfig.defaultText = json.getString("pay_url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.callback.onSuccess(initResult);
            FLogger.e("initResult:" + initResult);
        } else {
            // The toast is posted to the UI thread, so this branch does not depend on the thread
            // the callback runs on.
            UiUtil.showToastOnUiThread(activity,"平台初始化失败,请检查网络重启再试");
            FLogger.i("回调cp 初始化接口请求失败");
            this.callback.onFailed(-1, "初始化接口请求失败");
        }

    }
}
