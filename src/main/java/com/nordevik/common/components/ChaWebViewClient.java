/*
 * Decides, for each URL the HYChaActivity web view is about to load, whether to hand it to another
 * app. URLs starting with a decoded prefix, and URLs the activity reports as payment schemes, are
 * sent out as ACTION_VIEW intents. Any other URL returns false so the web view loads it itself.
 * Failures to start the external app are shown as toasts and logged.
 */
package com.nordevik.common.components;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordevik.common.utils.misc.FLogger;

import com.nordevik.common.utils.misc.UiUtil;

class ChaWebViewClient extends WebViewClient {
    final HYChaActivity activity;
    ChaWebViewClient(HYChaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
         FLogger.d("http", url+"");
        String scheme = new String(Base64.decode(new String(new char[]{}), 0));
        // A prefix match is always consumed by returning true. If the external launch throws, the
        // activity is finished, so the page is not left open after a failed hand-off.
        if (url.startsWith(scheme)) {
            try {
                String data = new String(new char[]{});
                data = new String(Base64.decode(data, 0));
                FLogger.d("http", data);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                // The exception message text is how a missing handler app is told apart from other
                // launch failures.
                if (e.getMessage().contains("No Activity found")) {
                    UiUtil.showToastOnUiThread(activity, new String(Base64.decode(new String(new char[]{}), 0)));
                    activity.finish();
                    return true;
                } else {
                    UiUtil.showToastOnUiThread(activity, "");
                    activity.finish();
                }
                FLogger.logException("http", e);
            }
            return true;
        }
        // A payment URL that launches still falls through to return false, so the web view also
        // loads it; only a failed launch returns true.
        if (activity.isPaymentScheme(url)) {
            FLogger.d("http", new String(Base64.decode(new String(new char[]{}), 0)));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                if (e.getMessage().contains("No Activity found")) {
                    UiUtil.showToastOnUiThread(activity, new String(Base64.decode(new String(new char[]{}), 0)));
                }
                FLogger.logException("http", e);
                return true;
            }
        }
        return false;
    }
}
