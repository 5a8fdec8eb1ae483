/*
 * Back button handler for the web page screen. It calls the activity's goBackOrFinish rather than
 * closing the screen outright.
 */
package cn.nordevik.sdk;

import android.view.View;

class WebviewBackClickListener implements View.OnClickListener {
    final WebviewPageActivity activity;

    WebviewBackClickListener(WebviewPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBackOrFinish();
    }
}
