/*
 * Dialog button listener that ends the whole process with System.exit(0), whichever button was
 * clicked.
 */
package com.nordevik.common.components;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final HYWelcomeActivity activity;

    ExitClickListener(HYWelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
