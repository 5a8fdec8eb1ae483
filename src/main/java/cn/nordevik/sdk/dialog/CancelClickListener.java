/*
 * Positive-button handler of createNoticeDialog: reports clickCancel, then dismisses, which lets
 * ManagerDismissListener report onDismiss and clear owner's dialog.
 */
package cn.nordevik.sdk.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogManager owner;

    CancelClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (owner.listener != null) {
            owner.listener.clickCancel();
        }
        owner.dialog.dismiss();
    }
}
