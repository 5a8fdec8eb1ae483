/*
 * Right button of ChargeJsBridge's Alipay prompt: it opens the Alipay download page in a viewer
 * app, then dismisses the dialog.
 */
package cn.nordevik.sdk.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;

class OpenAlipayClickListener implements View.OnClickListener {
    final ChargeJsBridge bridge;
    final  ConfirmDialog2 dialog;

    OpenAlipayClickListener(ChargeJsBridge bridge, ConfirmDialog2 dialog) {
        this.bridge = bridge;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://d.alipay.com");
        // Starts the intent from the bridge's package-private activity field, which the bridge
        // sets in its constructor.
        bridge.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        dialog.dismiss();
    }

}
