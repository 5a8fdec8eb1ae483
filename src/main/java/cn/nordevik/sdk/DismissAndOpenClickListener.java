/*
 * Click handler that dismisses the dialog SdkApiImpl currently holds, if any, and then shows the
 * contact dialog through a ContactDialogManager bound to the stored activity.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.view.View;

import cn.nordevik.sdk.dialog2.ContactDialogManager;

class DismissAndOpenClickListener implements View.OnClickListener {
    final SdkApiImpl dialog;
    final Activity activity;

    DismissAndOpenClickListener(SdkApiImpl sdkApi, Activity mainActivity) {
        dialog = sdkApi;
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        if (dialog.currentDialog != null)
            dialog.currentDialog.dismiss();
        // A new manager is built on every click; no instance is kept between clicks.
        ContactDialogManager dialogManager = new ContactDialogManager(activity);
        dialogManager.showContactDialog();
    }
}
