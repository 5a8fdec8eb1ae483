/*
 * Error callback that shows a network-error message with the exception message appended, reaching
 * the view through the presenter of the given SmsCodeCallback; nothing is shown if that view is
 * null.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ErrorCallback;

class DialogErrorCallback implements ErrorCallback {
    final SmsCodeCallback callbackHolder;

    DialogErrorCallback(SmsCodeCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onError(Exception e) {
        if (callbackHolder.presenter.loginView != null) {
            callbackHolder.presenter.loginView.showError("网络异常" + e.getMessage());
        }
    }
}
