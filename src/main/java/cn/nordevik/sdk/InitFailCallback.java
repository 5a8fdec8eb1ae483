package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ErrorCallback;

class InitFailCallback implements ErrorCallback {
    final PayRequestTask session;

    InitFailCallback(PayRequestTask session) {
        this.session = session;
    }

    @Override
    public void onError(Exception e) {
        // Failures are always reported to the pay callback, whether or not showLoading
        // was set.
        if (this.session.payCallback != null)
            this.session.payCallback.onCodeResult(1, "初始化失败" + e.getMessage());
    }
}
