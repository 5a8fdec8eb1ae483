package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ErrorCallback;

/**
 * Shows a failed registration request's exception message on the view, if a view is set.
 */
class RegisterErrorListener implements ErrorCallback {
    final LoginPresenter presenter;

    RegisterErrorListener(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override // cn.nordevik.sdk.callback.ErrorCallback
    public void onError(Exception exc) {
        if (this.presenter.view5 != null) {
            this.presenter.view5.showError(exc.getMessage());
        }
    }
}
