/*
 * Answers WebView download requests by opening the URL in an activity that can view it, and leaves
 * the download itself to that app.
 */
package cn.nordevik.sdk.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands downloads to an external ACTION_VIEW activity instead of handling them in the WebView.
 */
class DefaultDownloadListener implements DownloadListener {
    final ProgressWebView2 webView;
    final Context context;

    DefaultDownloadListener(ProgressWebView2 webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on; the user agent, content disposition, mime type and length are
        // dropped, so the receiving app decides how to fetch it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this address; the download is skipped.
        }
    }
}
