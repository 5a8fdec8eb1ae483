/*
 * Sets the navigation rules for WebFragment's web view. tel: links go to an external activity that
 * views the URI. http and https links are either left to WebView or loaded explicitly, depending
 * on back history and the hit test of the last touch. Every other scheme is consumed and not
 * loaded, because the method returns true.
 */
package cn.nordevik.sdk.webui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordevik.common.utils.misc.FLogger;

class WebViewClientImpl extends WebViewClient {
    final WebFragment webFragment;

    WebViewClientImpl(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        FLogger.d("onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        FLogger.d("onPageFinished");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        FLogger.d("hitTestResult = " + hitTestResult);
        FLogger.d("url = " + url);
        // tel: links open an external activity; if none can handle them, the error is logged and
        // the link is still consumed.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                webFragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FLogger.d("no activity for " + url);
            }
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // On the first page, with no back history, or with no hit test, WebView loads the link
            // itself. Otherwise, a hit type of 0 (the unknown type) or a hit extra containing
            // service.example also leaves the load to WebView, and any other case is loaded
            // explicitly here.
            if (view.canGoBack() && hitTestResult != null) {
                if (hitTestResult != null) {
                    if (hitTestResult.getType() == 0) {
                        return false;
                    }
                    String extra = hitTestResult.getExtra();
                    if (extra != null && extra.contains("service.example")) {
                        return false;
                    }
                }
            } else {
                FLogger.d("!view.canGoBack()");
                return false;
            }
            view.loadUrl(url);
        }

        // Returning true stops WebView's default handling, so schemes not matched above are never
        // loaded.
        return true;
    }
}
