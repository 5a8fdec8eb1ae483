package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;

class InitFailCallback implements ErrorCallback {
    final PayRequestTask session;

    InitFailCallback(PayRequestTask session) {
        this.session = session;
    }

    @Override
    public void onError(Exception e) {
        // Failures are silent unless showLoading was set, matching the success path in
        // InitResultCallback.
        if ((this.session.payCallback != null) && (this.session.showLoading))
            this.session.payCallback.onCodeResult(1, "初始化失败" + e.getMessage());
    }
}
