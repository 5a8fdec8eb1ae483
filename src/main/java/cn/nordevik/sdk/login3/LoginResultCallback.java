/*
 * Result callback for SMS-code verification that passes the response, login type and presenter
 * context to autoLogin, without first checking whether the view is null.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ResultCallback;

class LoginResultCallback implements ResultCallback<String> {
    final LoginPresenter presenter;
    final int loginType;

    LoginResultCallback(LoginPresenter presenter, int loginType) {
        this.presenter = presenter;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String result) {
        presenter.autoLogin(loginType, presenter.context, result);
    }
}
