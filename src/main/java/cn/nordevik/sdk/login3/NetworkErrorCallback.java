/*
 * Error callback for SMS-code requests that shows a network-error message with the exception
 * message appended, while the presenter still has a view.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ErrorCallback;

class NetworkErrorCallback implements ErrorCallback {
    final LoginPresenter presenter;

    NetworkErrorCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        if (presenter.loginView != null) {
            presenter.loginView.showError("网络异常" + e.getMessage());
        }
    }
}
