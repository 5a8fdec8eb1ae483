/*
 * Click handler for a confirm-dialog button. It opens the Alipay web page by starting an
 * ACTION_VIEW intent from the charge activity, then dismisses the dialog.
 */
package cn.nordevik.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;

class AlipayClickListener implements View.OnClickListener {
    final ChargeActivity activity;
    final ConfirmDialog2 dialog;

    AlipayClickListener(ChargeActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri alipayUri = Uri.parse("https://d.alipay.com");
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUri));
        this.dialog.dismiss();
    }
}
