/*
 * Reports a failed SMS-code request by showing the exception message on the presenter's view; the
 * fragment's showError also dismisses its loading dialog.
 */
package cn.nordevik.sdk.bind.phone;

import cn.nordevik.sdk.callback.ErrorCallback;

class SendCodeErrorCallback implements ErrorCallback {
    final BindPhonePresenterImpl presenter;

    SendCodeErrorCallback(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception t) {
        if (null != presenter.bindPhoneView) {
            presenter.bindPhoneView.showError(t.getMessage());
        }
    }
}
