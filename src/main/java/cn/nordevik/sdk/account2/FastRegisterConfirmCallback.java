/*
 * Resumes fast registration once the storage permission prompt is answered. Both answers make the
 * same call: loginByAccount with accountMode 1 and from 1, the trimmed username and password, and
 * agreeProtocol true. A denial therefore does not stop registration.
 */
package cn.nordevik.sdk.account2;

import cn.nordevik.sdk.ui.PermissionFragment;

class FastRegisterConfirmCallback implements PermissionFragment.PermissionResultCallback {
    final FastRegisterFragment fragment;

    FastRegisterConfirmCallback(FastRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.presenter.loginByAccount(1, 1, fragment.etUsername.getText().toString().trim(), fragment.etPassword.getText().toString().trim(), true);
    }

    @Override
    public void onDenied() {
        fragment.presenter.loginByAccount(1, 1, fragment.etUsername.getText().toString().trim(),fragment.etPassword.getText().toString().trim(), true);

    }
}
