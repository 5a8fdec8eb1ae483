/*
 * Cancelling the pick dialog passes the pending WebView file request to
 * UserCenterActivity.cancelFileCallback.
 */
package cn.nordevik.sdk.ui;

/**
 * 用户取消操作监听。
 */
class UserCenterCancelListener implements android.content.DialogInterface.OnCancelListener {
    final UserCenterActivity activity;

    UserCenterCancelListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        this.activity.cancelFileCallback();
    }
}
