package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.NetUtils;

class ResultErrorCallback implements ErrorCallback {
    final SdkApiImpl owner;
    private final NetUtils.ResultCallback callback;

    ResultErrorCallback(SdkApiImpl owner, NetUtils.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onResult(0, "");
        }
    }
}
