/*
 * Forwards dismissal to owner's dismissListener and clears owner's dialog, but only when that
 * listener is set; otherwise the dialog reference is kept.
 */
package cn.nordevik.sdk.dialog;

import android.content.DialogInterface;

class DismissForwarder implements DialogInterface.OnDismissListener {
    final PopupDialog owner;

    DismissForwarder(PopupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onDismiss(dialog);
            this.owner.dialog = null;
        }
    }
}
