/*
 * Dismiss hook of createNoticeDialog dialogs, covering button clicks and back cancels alike:
 * reports onDismiss and clears owner's dialog for rebuilding.
 */
package cn.nordevik.sdk.dialog;

import android.content.DialogInterface;

class ManagerDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager owner;

    ManagerDismissListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
        owner.dialog = null;
    }
}
