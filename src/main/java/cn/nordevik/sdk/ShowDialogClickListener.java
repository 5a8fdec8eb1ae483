/*
 * Button handler that closes the owner's current dialog, if any, and opens the contact dialog
 * through a new ContactDialogManager on the captured activity.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.view.View;

import cn.nordevik.sdk.dialog2.ContactDialogManager;

class ShowDialogClickListener implements View.OnClickListener {
    final SdkApiImpl owner;
    private final Activity activity;

    ShowDialogClickListener(SdkApiImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.currentDialog != null) {
            this.owner.currentDialog.dismiss();
        }
        new ContactDialogManager(activity).showContactDialog();
    }
}
