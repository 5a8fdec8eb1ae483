package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

class OrderStatusErrorHandler implements ErrorCallback {
    final PlatformApi owner;

    OrderStatusErrorHandler(PlatformApi api) {
        this.owner = api;
    }

    @Override
    public void onError(Exception e) {
        owner.logObject((Object) ("checkOrderStatus error:" + e.getMessage()));
    }
}
