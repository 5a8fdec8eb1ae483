/*
 * Static helpers that build and show the SDK's tip and loading dialogs. The two tip helpers differ
 * only in which of the close image and cancel button they show. The loading helper adds a dismiss
 * listener that stops the animation.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class Dialogs {

    /**
     * 创建TipDialog
     */
    private static TipDialog createTipDialog(Activity activity, boolean hasClose, boolean hasNo, String title, String content, String yesText, String noText) {
        // With a null or finishing activity, the dialog is returned with no text set and is never
        // shown.
        if (activity == null || activity.isFinishing()) {
            return new TipDialog(activity, hasClose, hasNo);
        }
        TipDialog dialog = new TipDialog(activity, hasClose, hasNo);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setActionText(yesText);
        dialog.setCancelText(noText);
        dialog.show();
        return dialog;
    }

    public static TipDialog showTipDialog(Activity activity, String title, String content, String yesText, String noText) {
        // The cancel button is shown and the close image hidden.
        return createTipDialog(activity, false, true, title, content, yesText, noText);
    }

    public static TipDialog showSimpleTipDialog(Activity activity, String title, String content, String yesText) {
        // The close image is shown and the cancel button hidden; the empty cancel text keeps the
        // layout's default.
        return createTipDialog(activity, true, false, title, content, yesText, "");
    }

    public static Dialog showLoadingDialog(Context context, String message, boolean isCancelable) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new LoadingDismissListener(loadingDialog));
        // The animation starts after show, and LoadingDismissListener stops it on dismiss.
        loadingDialog.show();
        loadingDialog.startAnimation();
        return loadingDialog;
    }

}
