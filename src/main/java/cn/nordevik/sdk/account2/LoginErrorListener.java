/*
 * Sends the exception message of a failed login request to the presenter's sign view, and does
 * nothing when that view field is null.
 */
package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ErrorCallback;

class LoginErrorListener implements ErrorCallback {
    final LoginPresenter presenter;

    LoginErrorListener(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public void onError(Exception e) {
        if (this.presenter.signView != null) {
            this.presenter.signView.showError(e.getMessage());
        }
    }
}
