/*
 * Defines the link between the phone registration view and its presenter. The presenter accepts
 * SMS-code and registration requests, and the view is told when a code was sent, when registration
 * succeeded, or which error to show.
 */
package cn.nordevik.sdk.register;

import android.content.Context;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

public interface RegisterContract {

    interface Presenter extends BasePresenter {
        void registerByPhoneCode(int loginType, String phone, String code, boolean agreed);

        void registerWithRealName(int loginType, String phone, String code, String realName, String idNumber, boolean agreed);

        void sendVerifyCode(int pos, String phone);
    }

    interface View2 extends BaseView<Presenter> {
        Context getContext();

        void onCodeSent();

        void onRegisterSuccess();

        void showError2(String message);
    }
}
