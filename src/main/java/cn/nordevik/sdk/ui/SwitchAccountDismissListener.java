/*
 * Cancel-button listener for the switch-account confirmation. A click only dismisses the dialog
 * and leaves the login state and the user-center page unchanged.
 */
package cn.nordevik.sdk.ui;

import android.view.View;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;

class SwitchAccountDismissListener implements View.OnClickListener {
    final UserCenterHandler handler;
    final ConfirmDialog2 dialog;

    SwitchAccountDismissListener(UserCenterHandler handler, ConfirmDialog2 dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
