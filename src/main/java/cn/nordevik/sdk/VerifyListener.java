/*
 * JPush verification callback. A success code of 2000 turns on HYService.phoneLogin, but only when
 * channel info is loaded and its phone-auth flag is 1. Every success call is logged, and the error
 * and result callbacks do nothing.
 */
package cn.nordevik.sdk;

import android.util.Log;

import com.module.jpush.sdk.JGVerifyListener;

import cn.nordevik.sdk.util.Logger2;

final class VerifyListener implements JGVerifyListener
{
    public void onAuthSuccess(int code, String message, String operator)
    {
        if ((code == 2000) && (HYService.channelInfo != null) && (HYService.channelInfo.getPhoneAuth() == 1))
        {
            HYService.phoneLogin = true;
            Log.d("pb_sdk", "isAutoPhoneLogin:" + HYService.phoneLogin);
        }
        Logger2.log(new StringBuilder("getToken code=").append(code).append(", message=").append(message).append(", operator=").append(operator).toString());
    }

    public void onAuthError(int code, String message)
    {
    }

    public void onAuthResult(boolean result)
    {
    }
}
