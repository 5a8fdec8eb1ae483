/*
 * Handles a click on a TipDialog's close image by cancelling the dialog while it is showing, then
 * notifying its close listener if one was set.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TipDialog tipDialog;

    CloseClickListener(TipDialog dialog) {
        tipDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        if (tipDialog.closeListener != null) {
            tipDialog.closeListener.onClose();
        }
    }
}
