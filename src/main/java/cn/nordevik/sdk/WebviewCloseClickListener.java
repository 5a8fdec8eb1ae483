/*
 * Close button handler that finishes the web page activity at once, without stepping back through
 * its history.
 */
package cn.nordevik.sdk;

import android.view.View;

class WebviewCloseClickListener implements View.OnClickListener {
    final WebviewPageActivity activity;

    WebviewCloseClickListener(WebviewPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
