/*
 * Prepares a WebView for in-app pages. It applies a fixed set of WebSettings, starts cookie
 * syncing, installs UrlLoadingWebClient, and then loads the given URL. When NetUtils reports no
 * connection, it shows an inline message instead. UrlLoadingWebClient follows the same link rules
 * as ThrottledClickListener.UrlInterceptClient.
 */
package cn.nordevik.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.nordevik.sdk.core.NetUtils;

public class WebViewConfig {
    public static void setupWebView(Context activity, WebView webView_Id, String url) {
        WebSettings webSettings = webView_Id.getSettings();

        // 设置webview的属性
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the application cache with no practical size cap.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // createInstance must run before getInstance, which otherwise throws
        // IllegalStateException. sync then writes the current cookies to storage.
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();

        // 添加屏蔽链接功能类
        webView_Id.setWebViewClient(new UrlLoadingWebClient());

        // 判断网络状态
        if (NetUtils.isNetworkConnected(activity)) {
            Logger2.log(url);
            webView_Id.loadUrl(url);
        } else {
            String data = "网络异常,请检查重试";
            webView_Id.loadData(data, "text/html; charset=UTF-8", null);
        }


    }

    static class UrlLoadingWebClient extends WebViewClient {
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

        /**
         * Returns true to stop the WebView loading the URL itself. tel: opens an ACTION_VIEW
         * activity. An http(s) link with no back history, no hit-test result, or HitTestResult
         * type 0 (UNKNOWN_TYPE) gets false, which leaves it to the WebView. Other http(s) links
         * are loaded explicitly, and any other scheme is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            Logger2.log("hitTestResult = " + hitTestResult);
            Logger2.log("url = " + url);

            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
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

        /**
         * Cancels on any SSL error, so the page is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            handler.cancel();
        }
    }
}
