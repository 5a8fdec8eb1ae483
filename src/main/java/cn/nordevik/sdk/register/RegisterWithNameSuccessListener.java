package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ResultCallback;

/**
 * Passes a real-name phone registration response, with its type code, to the same register
 * handler.
 */
class RegisterWithNameSuccessListener implements ResultCallback<String> {
    final RegisterPresenter presenter;
    final int loginType;

    RegisterWithNameSuccessListener(RegisterPresenter registerPresenter, int i) {
        this.presenter = registerPresenter;
        this.loginType = i;
    }

    @Override // cn.nordevik.sdk.callback.ResultCallback
    public void onResult(String str) {
        RegisterPresenter registerPresenter = this.presenter;
        registerPresenter.handleRegisterResponse(this.loginType, registerPresenter.context, str);
    }
}
