/*
 * Carries the registration's from value as the login type and passes a successful reply to
 * handleLoginResponse, the same handler that account login uses.
 */
package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ResultCallback;

class RegisterSuccessListener implements ResultCallback<String> {
    final LoginPresenter presenter;
    final int loginType;

    RegisterSuccessListener(LoginPresenter loginPresenter, int loginType) {
        this.presenter = loginPresenter;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String response) {
        this.presenter.handleLoginResponse(this.loginType, this.presenter.context, response);
    }
}
