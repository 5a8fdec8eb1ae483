/*
 * Defines the presenter/view pair for the account screens. The presenter offers real-name
 * registration and account login, both carrying an agreement flag. The view reports errors,
 * supplies a Context and can save a screenshot.
 */
package cn.nordevik.sdk.account2;

import android.content.Context;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

public interface SignContract {
    interface SignPresenter extends BasePresenter {
        void registerWithRealName(int from, String account, String password, String name, String idNum, boolean agreeProtocol);

        void loginByAccount(int accountMode, int from, String account, String password, boolean agreeProtocol);
    }



    interface SignView extends BaseView<SignPresenter> {
        void showError(String msg);

        Context getContext();

        void saveScreenshot();
    }
}
