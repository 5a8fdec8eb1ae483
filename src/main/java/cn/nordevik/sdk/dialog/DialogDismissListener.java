/*
 * Dismiss hook of createAlertDialog dialogs: reports onDismiss and clears owner's dialog, so the
 * next show call builds a fresh dialog for its type.
 */
package cn.nordevik.sdk.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager owner;

    DialogDismissListener(DialogManager owner) {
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
