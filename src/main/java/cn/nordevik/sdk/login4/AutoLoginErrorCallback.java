package cn.nordevik.sdk.login4;

import cn.nordevik.sdk.callback.ErrorCallback;

class AutoLoginErrorCallback implements ErrorCallback {
    final PhoneLoginPresenterImpl presenter;

    AutoLoginErrorCallback(PhoneLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        if (null != presenter.view7) {
            presenter.view7.showError(e.getMessage());
        }
    }
}
