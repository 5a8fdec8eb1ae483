package cn.nordevik.sdk.register;

import android.content.Context;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

/**
 * Contract between the phone registration screen and its presenter.
 */
public interface RegisterContract {

    interface Presenter extends BasePresenter {
        /**
         * The int argument is a type code passed on by the caller; the final boolean says whether
         * the agreement was accepted.
         */
        void registerByPhoneCode(int i, String str, String str2, boolean z);

        void registerWithRealName(int i, String str, String str2, String str3, String str4, boolean z);

        void sendVerifyCode(int i, String str);
    }

    interface View2 extends BaseView<Presenter> {
        Context getContext();

        void onCodeSent();

        void onRegisterSuccess();

        /**
         * Errors shown by the phone registration flow go through this method.
         */
        void showError2(String str);
    }
}
