/*
 * Continues the login that was held back for the storage-permission request. Either outcome shows
 * the loading dialog and sends the same login request with the current field texts; a denial also
 * warns that the account and password cannot be saved.
 */
package cn.nordevik.sdk.fragment;

import cn.nordevik.sdk.ui.PermissionFragment;

class PermissionCallback implements PermissionFragment.PermissionResultCallback{
    final LoginFragment owner;
    PermissionCallback(LoginFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onGranted() {
        this.owner.showLoadingDialog("登录中...");
        this.owner.presenter.requestLogin(0, this.owner.accountInput.getText().toString(), this.owner.passwordInput.getText().toString());
    }

    @Override
    public void onDenied() {
        this.owner.showLoadingDialog("登录中...");
        this.owner.presenter.requestLogin(0, this.owner.accountInput.getText().toString(), this.owner.passwordInput.getText().toString());
        this.owner.showToast("拒绝权限后，无法保存账号和密码，请您开启存储权限");
    }
}
