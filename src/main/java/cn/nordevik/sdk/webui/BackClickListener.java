/*
 * Click listener for the web page's back button; any click closes the host activity of the wrapped
 * WebFragment.
 */
package cn.nordevik.sdk.webui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebFragment webFragment;

    BackClickListener(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        webFragment.finishHostActivity();
    }
}
