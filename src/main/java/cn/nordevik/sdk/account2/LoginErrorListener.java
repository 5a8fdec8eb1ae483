package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ErrorCallback;

/**
 * Shows a failed login request's exception message on the view, if a view is set.
 */
class LoginErrorListener implements ErrorCallback {
    final LoginPresenter presenter;

    LoginErrorListener(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override // cn.nordevik.sdk.callback.ErrorCallback
    public void onError(Exception exc) {
        if (this.presenter.view5 != null) {
            this.presenter.view5.showError(exc.getMessage());
        }
    }
}
