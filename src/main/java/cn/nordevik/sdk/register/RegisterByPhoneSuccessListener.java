package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ResultCallback;

/**
 * Passes a plain phone registration response, with its type code, to the presenter.
 */
class RegisterByPhoneSuccessListener implements ResultCallback<String> {
    final RegisterPresenter presenter;
    final int loginType;

    RegisterByPhoneSuccessListener(RegisterPresenter registerPresenter, int i) {
        this.presenter = registerPresenter;
        this.loginType = i;
    }

    @Override // cn.nordevik.sdk.callback.ResultCallback
    public void onResult(String str) {
        RegisterPresenter registerPresenter = this.presenter;
        registerPresenter.handleRegisterResponse(this.loginType, registerPresenter.context, str);
    }
}
