package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ResultCallback;

/**
 * Forwards a successful registration response to the same handler used for login.
 */
class RegisterSuccessListener implements ResultCallback<String> {
    final LoginPresenter presenter;
    final int loginType;

    RegisterSuccessListener(LoginPresenter loginPresenter, int i) {
        this.presenter = loginPresenter;
        this.loginType = i;
    }

    @Override // cn.nordevik.sdk.callback.ResultCallback
    public void onResult(String str) {
        LoginPresenter loginPresenter = this.presenter;
        // Registration responses use the login handler, so both follow identical session and
        // logging steps.
        loginPresenter.handleLoginResponse(this.loginType, loginPresenter.context, str);
    }
}
