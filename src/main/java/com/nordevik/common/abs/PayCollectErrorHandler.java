package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class PayCollectErrorHandler implements ErrorCallback {
    final PlatformApi owner;

    PayCollectErrorHandler(PlatformApi api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        owner.logObject((Object) ("checkAndCollectPay error:" + e.getMessage()));
    }
}
