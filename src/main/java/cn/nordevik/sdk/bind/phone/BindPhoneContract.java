package cn.nordevik.sdk.bind.phone;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

/**
 * @describe 绑定手机号
 */

public interface BindPhoneContract {

    /**
     * In this contract the names are swapped: BindPhonePresenter holds the view callbacks, and
     * BindPhoneView holds the presenter requests.
     */
    interface BindPhonePresenter extends BaseView<BindPhoneView> {
        void showError(String msg);

        void onCodeSent();

        void onBindDone();
    }

    interface BindPhoneView extends BasePresenter {

        void sendSmsCode(int type, String phone);

        void bindPhone(String phone, String smsCode);

    }

}
