/*
 * WebView client for WebviewPageActivity that logs page loads and decides how each navigation is
 * handled. It opens tel: links through a VIEW intent, lets the WebView load some http(s) links
 * itself and loads the rest explicitly.
 */
package cn.nordevik.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.nordevik.sdk.util.Logger2;

class WebPageClient extends WebViewClient {
    final WebviewPageActivity activity;

    WebPageClient(WebviewPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger2.debug("onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger2.debug("onPageFinished");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final WebView.HitTestResult hitTestResult = view.getHitTestResult();
        Logger2.debug("hitTestResult = " + hitTestResult);

        Logger2.debug("url = " + url);
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.debug("no activity for " + url);
            }
        }else if(url.startsWith("http:")||url.startsWith("https:") ) {
            // Returning false lets the WebView load the url itself, for example on the first page
            // with no history.
            if (!view.canGoBack() || hitTestResult == null) {
                Logger2.debug("!view.canGoBack()");
                return false;
            }

            if (hitTestResult != null) {
                // Type 0 is the unknown hit type, meaning no tapped element.
                if(hitTestResult.getType()==0){
                    return false;
                }
                String extra = hitTestResult.getExtra();
                // Links whose extra contains the example marker also load normally.
                if (extra != null && extra.contains("gm.gamesdk.example")) {
                    return false;
                }
            }
            // Loading here and returning true keeps the WebView from loading the url twice.
            view.loadUrl(url);
        }
        // True cancels the default load, so tel: links and other schemes never load in the
        // WebView.
        return true;
    }
}
