/*
 * Click handler that dismisses the dialog SdkApiImpl currently holds, if any, and then opens
 * LoginActivity from the stored activity with from_page "charge" and type 2.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChargeDialogClickListener implements View.OnClickListener {
    final SdkApiImpl dialog;
    final Activity activity;

    ChargeDialogClickListener(SdkApiImpl sdkApi, Activity mainActivity) {
        dialog = sdkApi;
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (dialog.currentDialog!= null)
            dialog.currentDialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_page", "charge");
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
