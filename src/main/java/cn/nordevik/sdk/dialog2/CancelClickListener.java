/*
 * Cancel-button handler for TipDialog: it cancels the dialog if it is showing, then notifies its
 * cancelListener whenever one is set, whether or not the dialog was showing.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final TipDialog dialog;

    CancelClickListener(TipDialog tipdialog)
    {
        dialog = tipdialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.isShowing())
        {
            dialog.cancel();
        }
        if (dialog.cancelListener != null)
        {
            dialog.cancelListener.onCancel();
        }
    }
}
