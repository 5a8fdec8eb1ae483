/*
 * Confirm-button handler for ConfirmDialog: it passes the dialog to the listener before dismissing
 * it, so the listener still sees an open dialog.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(dialog);
        }
        dialog.dismiss();
    }
}
