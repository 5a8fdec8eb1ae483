/*
 * Click handler that dismisses the owner's current dialog, and does nothing when no dialog is set.
 */
package cn.nordevik.sdk;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final SdkApiImpl owner;

    DismissClickListener2(SdkApiImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentDialog != null) {
            owner.currentDialog.dismiss();
        }
    }
}
