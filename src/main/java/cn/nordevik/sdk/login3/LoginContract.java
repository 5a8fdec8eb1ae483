/*
 * Contract between the login screen and its presenter. The presenter takes SMS-code requests,
 * account logins and SMS-code verification, each with a login type, and reports back through the
 * view's error, SMS-sent and verify-success methods.
 */
package cn.nordevik.sdk.login3;

import android.content.Context;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

public interface LoginContract {

    interface View2 extends BaseView<Presenter> {

        void showError(String error);

        void onSmsCodeSent();

        void onVerifySuccess();

        Context getContext();
    }

    interface Presenter extends BasePresenter {

        void requestSmsCode(int loginType, String phoneNum);

        void requestLogin(int loginType, String userName, String password);

        void verifySmsCode(int loginType, String phoneNum, String smsCode);
    }
}
