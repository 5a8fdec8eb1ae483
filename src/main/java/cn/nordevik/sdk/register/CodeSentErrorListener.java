/*
 * Shows the exception message of a failed verification-code request through showError2, and does
 * nothing when the presenter's register view field is null.
 */
package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ErrorCallback;

class CodeSentErrorListener implements ErrorCallback {
    final RegisterPresenter presenter;

    CodeSentErrorListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onError(Exception e) {
        if (this.presenter.registerView != null) {
            this.presenter.registerView.showError2(e.getMessage());
        }
    }
}
