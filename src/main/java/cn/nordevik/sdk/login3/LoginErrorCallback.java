/*
 * Error callback for account login that prints the stack trace and shows a fixed network-error
 * message without the exception text, if the presenter still has a view.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ErrorCallback;

class LoginErrorCallback implements ErrorCallback {
    final LoginPresenter presenter;

    LoginErrorCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        if (presenter.loginView != null) {
            presenter.loginView.showError("网络异常");
        }
    }
}
