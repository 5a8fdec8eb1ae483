/*
 * Login button on the charge dialog. It closes the owner's current dialog if any, then opens
 * LoginActivity from the given activity, marked with from_page "charge" and type 2.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final SdkApiImpl owner;
    private final Activity activity;

    LoginButtonClickListener(SdkApiImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.currentDialog != null) {
            this.owner.currentDialog.dismiss();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from_page", "charge");
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
