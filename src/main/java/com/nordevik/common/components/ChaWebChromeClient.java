/*
 * Chrome client for the HYChaActivity web view. It logs page-load progress under the "http" tag
 * and otherwise keeps the default WebChromeClient handling for alerts and progress.
 */
package com.nordevik.common.components;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nordevik.common.utils.misc.FLogger;

class ChaWebChromeClient extends WebChromeClient {


    final HYChaActivity activity;

    ChaWebChromeClient(HYChaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100 as WebView reports it, so a full page load logs several
        // lines.
        FLogger.d("http", newProgress + "");
        super.onProgressChanged(view, newProgress);


    }
}
