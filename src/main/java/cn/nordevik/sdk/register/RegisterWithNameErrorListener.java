/*
 * Shows the exception message of a failed real-name SMS registration request through showError2,
 * and does nothing while the presenter's register view field is null.
 */
package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ErrorCallback;

class RegisterWithNameErrorListener implements ErrorCallback {
    final RegisterPresenter presenter;

    RegisterWithNameErrorListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onError(Exception e) {
        if (this.presenter.registerView != null) {
            this.presenter.registerView.showError2(e.getMessage());
        }
    }
}
