/*
 * On confirm of the payment-failed dialog, reports code 1 with the message captured at
 * construction to the result listener; the dialog itself is not dismissed here.
 */
package cn.nordevik.sdk;

import android.app.Dialog;

import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.dialog2.ConfirmDialog;

class PayFailedDialogListener implements ConfirmDialog.DialogListener {
    final SdkApiImpl owner;
    final ResultListener listener;
    private final String message;

    PayFailedDialogListener(SdkApiImpl owner, ResultListener listener, String message) {
        this.owner = owner;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        listener.onResult(1, message);
    }
}
