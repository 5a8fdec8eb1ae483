/*
 * Shows a failed token-login request's exception message through the presenter's view, and only
 * while a view is attached.
 */
package cn.nordevik.sdk.login4;

import cn.nordevik.sdk.callback.ErrorCallback;

class AutoLoginErrorCallback implements ErrorCallback {
    final PhoneLoginPresenterImpl presenter;

    AutoLoginErrorCallback(PhoneLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        if (null != presenter.phoneLoginView) {
            presenter.phoneLoginView.showError(e.getMessage());
        }
    }
}
