/*
 * Keeps the login type given to registerWithRealName and passes a successful reply, with the
 * presenter's context, to handleRegisterResponse, the same handler that phone-code registration
 * uses.
 */
package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ResultCallback;

class RegisterWithNameSuccessListener implements ResultCallback<String> {
    final RegisterPresenter presenter;
    final int loginType;

    RegisterWithNameSuccessListener(RegisterPresenter registerPresenter, int loginType) {
        this.presenter = registerPresenter;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String response) {
        this.presenter.handleRegisterResponse(this.loginType, this.presenter.context, response);
    }
}
