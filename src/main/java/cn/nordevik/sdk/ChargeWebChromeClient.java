/*
 * Chrome client for the charge page web view that only logs load progress (0 to 100) under the
 * ChargeActivity tag and otherwise keeps the default WebChromeClient behaviour.
 */
package cn.nordevik.sdk;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChargeWebChromeClient extends WebChromeClient {
    final ChargeActivity activity;

    ChargeWebChromeClient(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Returning the superclass result leaves JavaScript alerts to the default handling.
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.d(ChargeActivity.CLASS_NAME, "进度.." + newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
