/*
 * Keeps one ContactDialog2 per manager and shows it on demand, built with the configured dialog
 * style and a centred, full-screen window.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.nordevik.sdk.ui.ResourceNames;

public class ContactDialogManager {
    private Activity activity;
    private AlertDialog contactDialog;

    public ContactDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized so concurrent callers create at most one dialog. createContactDialog already
     * shows the dialog, so the isShowing check skips a second show on the first call.
     */
    public synchronized void showContactDialog(){
        if (contactDialog == null) {
            contactDialog = createContactDialog();
        }
        if (!contactDialog.isShowing()) {
            contactDialog.show();
        }
    }

    private AlertDialog createContactDialog() {
        int styleRes = activity.getResources().getIdentifier(ResourceNames.getInstance().getStyleNames().getDialogStyle(), "style", activity.getPackageName());
        ContactDialog2 dialog=new ContactDialog2(activity, styleRes);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Touching outside dismisses the dialog, and the same instance is reused on the next call.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
