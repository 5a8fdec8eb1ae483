/*
 * WebView chrome client for WebviewPageActivity. It hands file chooser requests to the activity
 * and writes the page title, shortened, into the activity's title view.
 */
package cn.nordevik.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.util.Logger2;

class WebChromeCallback extends WebChromeClient {
    final WebviewPageActivity activity ;

    WebChromeCallback(WebviewPageActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true leaves the callback with the activity, which must eventually call
        // onReceiveValue on it.
        activity.openFileChooserLollipop(filePathCallback);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger2.debug("webview title:" + view.getTitle());
        // When offline, a fixed network-error text replaces the page title.
        if (!NetUtils.isNetworkConnected(view.getContext())) {
            activity.titleView.setText("网络异常");
        }else {
            if (activity.titleView != null && !TextUtils.isEmpty(view.getTitle())) {
                String fbmsg = view.getTitle();
                String mtitle = "";
                // Titles over ten characters keep their first ten plus "...", so a 14-character
                // title shows 13 characters.
                if (fbmsg.length() > 10) {
                    mtitle = fbmsg.substring(0, 10) + "...";
                } else {
                    mtitle = fbmsg;
                }
                activity.titleView.setText(mtitle);
            }
        }
    }

}
