/*
 * Keeps the login type given to registerByPhoneCode and hands a successful registration reply,
 * with the presenter's context, to handleRegisterResponse.
 */
package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ResultCallback;

class RegisterByPhoneSuccessListener implements ResultCallback<String> {
    final RegisterPresenter presenter;
    final int loginType;

    RegisterByPhoneSuccessListener(RegisterPresenter registerPresenter, int loginType) {
        this.presenter = registerPresenter;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String response) {
        this.presenter.handleRegisterResponse(this.loginType, this.presenter.context, response);
    }
}
