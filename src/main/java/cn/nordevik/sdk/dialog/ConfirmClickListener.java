/*
 * Neutral-button handler of createNoticeDialog: reports clickConfirm, then dismisses, which lets
 * ManagerDismissListener report onDismiss and clear owner's dialog.
 */
package cn.nordevik.sdk.dialog;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogManager owner;

    ConfirmClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (owner.listener != null) {
            owner.listener.clickConfirm();
        }
        owner.dialog.dismiss();

    }
}
