/*
 * Close callback that ContactDialog hands to ServiceInfoBridge; when the bridge reports a close,
 * the dialog is dismissed.
 */
package cn.nordevik.sdk.dialog2;

import cn.nordevik.sdk.web.CloseCallback;

class WebDialogCallback implements CloseCallback {
    final ContactDialog dialog;

    WebDialogCallback(ContactDialog contactdialog) {
        dialog = contactdialog;
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }
}
