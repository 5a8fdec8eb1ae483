/*
 * Holds the presenter and the account mode chosen at request time, and hands a successful login
 * reply, with the presenter's context, to handleLoginResponse.
 */
package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.callback.ResultCallback;

class LoginSuccessListener implements ResultCallback<String> {
    final LoginPresenter presenter;
    final int loginType;

    LoginSuccessListener(LoginPresenter loginPresenter, int loginType) {
        this.presenter = loginPresenter;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String response) {
        this.presenter.handleLoginResponse(this.loginType, this.presenter.context, response);
    }
}
