/*
 * Defines how the phone-login screen and its presenter talk. The presenter logs in with a token
 * and extra verification data. The view shows errors and supplies a Context.
 */
package cn.nordevik.sdk.login4;

import android.content.Context;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

public interface LoginContract {

    interface PhoneLoginPresenter extends BasePresenter {
        /**
         * 使用token 登录游戏
         *
         * @param token
         * @param extension
         */
        void loginWithToken(String token, String extension);

    }

    interface PhoneLoginView extends BaseView<PhoneLoginPresenter> {

        void showError(String error);

        Context getContext();

    }

}
