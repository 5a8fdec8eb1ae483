/*
 * Click handler that only dismisses the given confirm dialog and leaves the charge activity open.
 */
package cn.nordevik.sdk;

import android.view.View;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;

class DismissClickListener implements View.OnClickListener {
    final ChargeActivity activity;
    final ConfirmDialog2 dialog;

    DismissClickListener(ChargeActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
