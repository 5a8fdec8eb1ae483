/*
 * Handles a click on a TipDialog's action button by cancelling the dialog while it is showing,
 * then calling its action listener if one was set.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TipDialog tipDialog;

    ActionClickListener(TipDialog dialog) {
        tipDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        if (tipDialog.actionListener != null) {
            tipDialog.actionListener.onAction();
        }
    }
}
