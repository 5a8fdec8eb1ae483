/*
 * Closes the SdkApiImpl's current dialog, then reports code 1 with a cancel message to the global
 * pay listener, but only if one is registered.
 */
package cn.nordevik.sdk;

import android.view.View;

class CancelPayListener implements View.OnClickListener {

    final SdkApiImpl dialog;

    CancelPayListener(SdkApiImpl dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.currentDialog.dismiss();
        if (HYService.payListener != null) {
            HYService.payListener.onResult(1, "取消充值");
        }
    }
}
