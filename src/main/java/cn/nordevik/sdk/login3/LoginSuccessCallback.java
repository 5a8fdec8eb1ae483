/*
 * Result callback for account login that forwards the response to autoLogin with its login type,
 * but only while the presenter still has a view.
 */
package cn.nordevik.sdk.login3;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.util.Logger2;

class LoginSuccessCallback implements ResultCallback<String> {
    final LoginPresenter presenter;
    final int loginType;


    LoginSuccessCallback(LoginPresenter presenter, int loginType) {
        this.presenter = presenter;
        this.loginType = loginType;
    }

    @Override
    public void onResult(String result) {
        // autoLogin calls loginView on its error paths, so a missing view ends here with a log
        // line instead.
        if (presenter.loginView == null) {
            Logger2.log("loginView === null");
            return;
        }
        presenter.autoLogin(loginType, presenter.context, result);
    }
}
