/*
 * Stops the loading dialog's frame animation when the dialog is dismissed.
 */
package cn.nordevik.sdk.dialog2;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    LoadingDismissListener(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.stopAnimation();
    }
}
