/*
 * Close button handler that finishes the ChargeActivity it was built for, dropping the charge
 * page.
 */
package cn.nordevik.sdk;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    private final ChargeActivity activity;

    CloseButtonClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
