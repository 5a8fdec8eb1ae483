package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ResultCallback;

/**
 * Forwards a successful login response, with the login type chosen at request time, to the
 * presenter.
 */
class LoginSuccessListener implements ResultCallback<String> {
    final LoginPresenter presenter;
    final int loginType;

    LoginSuccessListener(LoginPresenter loginPresenter, int i) {
        this.presenter = loginPresenter;
        this.loginType = i;
    }

    @Override // cn.nordevik.sdk.callback.ResultCallback
    public void onResult(String str) {
        LoginPresenter loginPresenter = this.presenter;
        // Reads the presenter's context when the response arrives, not when the listener was
        // created.
        loginPresenter.handleLoginResponse(this.loginType, loginPresenter.context, str);
    }
}
