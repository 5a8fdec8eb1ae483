/*
 * Finishes the sign-in button's flow after the storage permission prompt. On either answer it
 * checks channelInfo. When getRealNameRegister() returns 1, it calls registerWithRealName with
 * from 4 and the trimmed account, password, name and ID number; otherwise it calls loginByAccount
 * with accountMode 1 and from 0. Field values are read when the prompt is answered, not when the
 * button was pressed.
 */
package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.ui.PermissionFragment;

class IdentifyConfirmCallback implements PermissionFragment.PermissionResultCallback {
    final SignInFragment fragment;

    IdentifyConfirmCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {

        if (HYService.channelInfo != null && HYService.channelInfo.getRealNameRegister() == 1) {
            fragment.presenter.registerWithRealName(4,
                    fragment.etUserId.getText().toString().trim(),
                    fragment.etUserPwd.getText().toString().trim(),
                    fragment.etRealName.getText().toString().trim(),
                    fragment.etIdNumber.getText().toString().trim(),
                    fragment.cbAcceptAgreement.isChecked());
        } else {
            fragment.presenter.loginByAccount(1, 0,
                    fragment.etUserId.getText().toString().trim(),
                    fragment.etUserPwd.getText().toString().trim(), fragment.cbAcceptAgreement.isChecked());
        }

    }

    /**
     * The two answers differ only in the plain-login branch: here agreeProtocol is passed as true
     * instead of the checkbox state, while the real-name branch still reads the checkbox.
     */
    @Override
    public void onDenied() {
        // 没有同意，依然进行登陆或者注册
        if (HYService.channelInfo != null && HYService.channelInfo.getRealNameRegister() == 1) {
            fragment.presenter.registerWithRealName(4,
                    fragment.etUserId.getText().toString().trim(),
                    fragment.etUserPwd.getText().toString().trim(),
                    fragment.etRealName.getText().toString().trim(),
                    fragment.etIdNumber.getText().toString().trim(),
                    fragment.cbAcceptAgreement.isChecked());
        } else {
            fragment.presenter.loginByAccount(1, 0,
                    fragment.etUserId.getText().toString().trim(),
                    fragment.etUserPwd.getText().toString().trim(), true);
        }
    }
}
