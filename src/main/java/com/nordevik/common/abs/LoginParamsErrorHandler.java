/*
 * Error callback for fetching login parameters, which only logs the exception message through the
 * owner under a getLoginParams prefix.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class LoginParamsErrorHandler implements ErrorCallback {
    final ChannelSdkBase owner;

    LoginParamsErrorHandler(ChannelSdkBase api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        owner.logObject((Object) ("getLoginParams error:" + e.getMessage()));
    }
}
