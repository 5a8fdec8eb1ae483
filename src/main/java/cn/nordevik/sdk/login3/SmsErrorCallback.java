/*
 * Error callback for SMS-code verification that shows a network-error message with the exception
 * message appended, only while the presenter has a view.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ErrorCallback;

class SmsErrorCallback implements ErrorCallback {
    final LoginPresenter presenter;

    SmsErrorCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        if (presenter.loginView != null) {
            presenter.loginView.showError("网络异常" + e.getMessage());
        }
    }
}
