/*
 * Shows the exception message of a failed real-name registration request on the presenter's sign
 * view, and skips it when that view field is null.
 */
package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ErrorCallback;

class RegisterErrorListener implements ErrorCallback {
    final LoginPresenter presenter;

    RegisterErrorListener(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public void onError(Exception e) {
        if (this.presenter.signView != null) {
            this.presenter.signView.showError(e.getMessage());
        }
    }
}
