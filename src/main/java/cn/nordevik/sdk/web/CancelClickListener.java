/*
 * Handles the cancel button of the switch-account dialog built by WebJsBridge: a click only
 * dismisses that dialog.
 */
package cn.nordevik.sdk.web;

import android.view.View;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;

class CancelClickListener implements View.OnClickListener {
    final WebJsBridge bridge;
    final  ConfirmDialog2 dialog;

    CancelClickListener(WebJsBridge bridge, ConfirmDialog2 dialog) {
        this.bridge = bridge;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
