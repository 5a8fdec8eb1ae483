package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class PushCheckErrorHandler implements ErrorCallback {
    final PlatformApi owner;

    PushCheckErrorHandler(PlatformApi api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        owner.logObject((Object) ("checkPush error:" + e.getMessage()));
    }
}
