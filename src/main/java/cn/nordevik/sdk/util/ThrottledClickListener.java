/*
 * Detects bursts of clicks. onClick keeps the uptimes of the last clickCount clicks in a sliding
 * window, and calls the action when the oldest and newest are within intervalMillis. The nested
 * UrlInterceptClient is a WebViewClient that logs page events and sends tel: links to an activity.
 * It also decides which http(s) links the WebView loads itself.
 */
package cn.nordevik.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

final class ThrottledClickListener implements View.OnClickListener {
    final long[] timestamps;
    final int clickCount;
    final long intervalMillis;
    final MultiClickHelper.ClickAction listener;

    ThrottledClickListener(long[] timestamps, int clickCount, long intervalMillis, MultiClickHelper.ClickAction listener) {
        this.timestamps = timestamps;
        this.clickCount = clickCount;
        this.intervalMillis = intervalMillis;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Shifts the window left by one, dropping the oldest time, then stores the new click last.
        // timestamps.length must equal clickCount.
        System.arraycopy(timestamps, 1, timestamps, 0, clickCount - 1);
        timestamps[clickCount - 1] = SystemClock.uptimeMillis();
        // With clickCount 3 and intervalMillis 500, clicks at 1000, 1200 and 1450 ms give 1450 -
        // 1000 = 450, which fires. Clearing the array to 0 afterwards means the next burst needs
        // clickCount fresh clicks, because a leftover 0 makes the difference the whole uptime.
        // With clickCount 1, every click fires.
        if (timestamps[clickCount - 1] - timestamps[0] <= intervalMillis) {
            Logger2.log(intervalMillis + "毫秒内点击" + clickCount + "次");
            Arrays.fill(timestamps, 0L);
            if (listener != null) {
                listener.onMultiClick();
            }
        }
    }

    static class UrlInterceptClient extends WebViewClient {
        Activity activity;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.log("onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.log("onPageFinished");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            Logger2.log("hitTestResult = " + hitTestResult);
            Logger2.log("url = " + url);

            // Returning true tells the WebView not to load the URL itself. tel: links go to an
            // ACTION_VIEW activity, and schemes other than tel: and http(s) are dropped.
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // With no back history or no hit-test result, returning false lets the WebView
                // load the link normally. HitTestResult type 0 is UNKNOWN_TYPE, which is also left
                // to the WebView. Only the remaining http(s) links are loaded explicitly with
                // loadUrl.
                if (!view.canGoBack() || hitTestResult == null) {
                    Logger2.log("!view.canGoBack()");
                    return false;
                }
                if (hitTestResult != null && hitTestResult.getType() == 0) {
                    return false;
                }
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            // Cancels the load on every SSL error, so pages with certificate errors are never
            // shown.
            handler.cancel();
        }
    }
}
