/*
 * Reports a failed bind request by showing the exception message on the presenter's view. Nothing
 * is shown when that view field is null.
 */
package cn.nordevik.sdk.bind.phone;

import cn.nordevik.sdk.callback.ErrorCallback;

class BindErrorCallback implements ErrorCallback {
    final BindPhonePresenterImpl presenter;

    BindErrorCallback(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception t) {
        if (null != this.presenter.bindPhoneView) {
            this.presenter.bindPhoneView.showError(t.getMessage());
        }
    }
}
