/*
 * Close-icon handler that ConfirmDialog2 attaches to its close view; a click simply dismisses the
 * dialog.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog2 dialog;

    DismissClickListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
