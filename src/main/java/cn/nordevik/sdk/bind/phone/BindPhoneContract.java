/*
 * Pairs the binding screen with its presenter. The view reports errors, a sent code and a finished
 * bind. The presenter requests an SMS code and submits a phone with its code.
 */
package cn.nordevik.sdk.bind.phone;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

/**
 * @describe 绑定手机号
 */

public interface BindPhoneContract {

    interface BindPhoneView extends BaseView<BindPhonePresenter> {
        void showError(String msg);

        void onCodeSent();

        void onBindDone();
    }

    interface BindPhonePresenter extends BasePresenter {

        void sendSmsCode(int type, String phone);

        void bindPhone(String phone, String smsCode);

    }

}
