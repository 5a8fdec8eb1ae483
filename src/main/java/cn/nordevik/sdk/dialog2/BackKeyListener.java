package cn.nordevik.sdk.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Both the down and the up back event are consumed. Every other key falls through to the dialog's
 * default handling.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final ConfirmDialog2 dialog;

    BackKeyListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // swallow the back key so the dialog cannot be dismissed by it
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
