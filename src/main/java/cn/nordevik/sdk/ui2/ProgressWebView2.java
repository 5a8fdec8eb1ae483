/*
 * A WebView with a horizontal progress bar as a child at its top-left, driven by its own client
 * classes. Progress updates show the bar and hide it at 100. Page titles are shortened into an
 * optional TextView passed through setTitle(TextView). onScrollChanged moves the bar with the
 * scroll offset, so it stays at the visible top.
 */
package cn.nordevik.sdk.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordevik.common.utils.misc.UiUtil;

public class ProgressWebView2 extends WebView {

    private static final String TAG = "ProgressWebView";
    public ProgressBar progressBar;
    private TextView titleView;

    public ProgressWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Here the bar height is 6 raw pixels at x=0, y=0, while the context-only constructor
        // converts 6 dp.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressBar);

        this.setWebViewClient(new ProgressViewClient());
        this.setWebChromeClient(new ProgressChromeClient());
        // Downloads are handed to DefaultDownloadListener with this view and context.
        this.setDownloadListener(new DefaultDownloadListener(this, context));
    }

    public ProgressWebView2(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UiUtil.dp2px(context, 6.0F), 0, 0));
        addView(progressBar);

        this.setWebViewClient(new ProgressViewClient());
        this.setWebChromeClient(new ProgressChromeClient());
        this.setDownloadListener(new DefaultDownloadListener(this, context));
    }


    public void setProgressBarVisible(boolean visible) {
        if (progressBar != null) {
            if (visible) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            ProgressWebView2.this.setProgressBarProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses view.getTitle() rather than the title argument.
            ProgressWebView2.this.setTitle(view.getTitle());
        }
    }

    private class ProgressViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return ProgressWebView2.this.handleUrlLoading(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Always returns false, so the WebView carries on with the navigation itself. The explicit
     * loadUrl runs only when there is back history and a hit-test result, and any exception is
     * printed and ignored.
     */
    public boolean handleUrlLoading(WebView webView, String url) {
        try {
            WebView.HitTestResult result = webView.getHitTestResult();
            boolean canGoBack = webView.canGoBack();
            if (!canGoBack || result == null) {
                return false;
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    public void setProgressBarProgress(int progress) {
        // 100 hides the bar. Any other value shows it again if hidden, so a new load after a
        // finished page brings the bar back.
        if (progress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                // A 14-character title becomes its first 10 characters plus "...". A null or empty
                // title leaves the previous text.
                if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                titleView.setText(title);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar's absolute position follows the scroll offset, which keeps it at the top of the
        // visible area.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setTitle(TextView title) {
        this.titleView = title;
    }
}
