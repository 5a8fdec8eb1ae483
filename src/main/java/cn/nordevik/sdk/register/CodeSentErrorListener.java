package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ErrorCallback;

/**
 * Shows the failed code request's exception message, if a view is set.
 */
class CodeSentErrorListener implements ErrorCallback {
    final RegisterPresenter presenter;

    CodeSentErrorListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override // cn.nordevik.sdk.callback.ErrorCallback
    public void onError(Exception exc) {
        if (this.presenter.view6 != null) {
            this.presenter.view6.showError2(exc.getMessage());
        }
    }
}
