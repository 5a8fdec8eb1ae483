/*
 * Pairs a presenter that submits a real name and ID number for a given fromType with a view that
 * can show error messages.
 */
package cn.nordevik.sdk.realname;

import cn.nordevik.sdk.base.BasePresenter;
import cn.nordevik.sdk.base.BaseView;

public interface RealNameContract {

    interface RealNamePresenter extends BasePresenter {
        void submitRealName(int fromType, String realName, String idNumber);
    }

    interface RealNameView extends BaseView<RealNamePresenter> {
        void showError(String msg);
    }
}
