/*
 * Web chrome client for WebFragment that sends page file-upload requests to the fragment's chooser
 * and copies the page title into the fragment's title view.
 */
package cn.nordevik.sdk.webui;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nordevik.common.utils.misc.FLogger;

class WebChromeClientImpl extends WebChromeClient {
    final WebFragment webFragment;

    WebChromeClientImpl(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        webFragment.openFileChooserLollipop(filePathCallback);
        // Returning true tells WebView that the callback is now held by the fragment, which is
        // then expected to answer it.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view,newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        FLogger.d("webview title:"+view.getTitle());
        if(webFragment.titleView!=null&&!TextUtils.isEmpty(view.getTitle())){
            String mTitle = view.getTitle();
            // Titles longer than 10 characters are cut to their first 10 plus "...", so a
            // 14-character title is shown as 13 characters.
            if(mTitle.length()>10){
                mTitle = mTitle.substring(0,10)+"...";
            }
            webFragment.titleView.setText(mTitle);
        }
    }
}
