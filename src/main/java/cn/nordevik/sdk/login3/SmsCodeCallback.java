/*
 * Result callback for SMS-code requests that passes the raw response to handleSmsCodeResponse,
 * which stores the returned sign and timeout.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ResultCallback;

class SmsCodeCallback implements ResultCallback<String> {
    final LoginPresenter presenter;

    SmsCodeCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        presenter.handleSmsCodeResponse(result);
    }
}
