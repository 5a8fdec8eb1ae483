/*
 * Shows a message in one shared toast. The first run creates UiUtil.toast from this activity, and
 * later runs only replace its text and show it again, so messages don't stack up.
 */
package com.nordevik.common.utils.misc;

import android.app.Activity;
import android.widget.Toast;

final class ReusableToastTask implements Runnable {

    final Activity activity;

    final String message;

    ReusableToastTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (UiUtil.toast == null) {
            UiUtil.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            UiUtil.toast.setText(message);
        }
        UiUtil.toast.show();
    }
}
