/*
 * WebViewClient for UserCenterActivity that logs page start and finish and decides how each URL
 * loads. tel: links go to an outside activity. http and https links either stay with the WebView's
 * default loading or are reloaded through loadUrl. Any other scheme is loaded into the same
 * WebView.
 */
package cn.nordevik.sdk.ui;

import cn.nordevik.sdk.util.Logger2;

class PageWebViewClient extends android.webkit.WebViewClient {
    final UserCenterActivity activity;

    PageWebViewClient(UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger2.debug("onPageStarted");
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        Logger2.debug("onPageFinished");
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        android.webkit.WebView.HitTestResult hitTestResult = view.getHitTestResult();
        Logger2.debug("hitTestResult = " + hitTestResult);
        Logger2.debug("url = " + url);

        // The tel: URL is opened with ACTION_VIEW, and any failure, such as no handler, is
        // printed. Returning true means the WebView never tries to load the tel: URL itself.
        if (url.startsWith("tel:")) {
            try {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // Without back history or a hit test result, false lets the WebView load normally.
            // With history, hit type 0 (UNKNOWN_TYPE) also returns false; any other type is loaded
            // through loadUrl and claimed with true.
            if (view.canGoBack() && hitTestResult != null) {
                if (hitTestResult != null && hitTestResult.getType() == 0) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            } else {
                Logger2.debug("!view.canGoBack()");
                return false;
            }
        } else {
            // Non-http schemes are handed to the same WebView with loadUrl and claimed.
            view.loadUrl(url);
            return true;
        }
    }
}
