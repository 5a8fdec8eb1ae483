/*
 * Web view client for the charge page that turns pay-app links into Android VIEW intents. When the
 * web view cannot load a scheme, it swaps in a fallback page on the charge page's own host.
 * Pay-app URLs are caught in shouldOverrideUrlLoading before they load. Any scheme that still
 * reaches the web view fails with ERROR_UNSUPPORTED_SCHEME and is handled in onReceivedError.
 */
package cn.nordevik.sdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

class ChargeWebViewClient extends WebViewClient {
    final ChargeActivity activity;

    ChargeWebViewClient(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d(ChargeActivity.CLASS_NAME, "加载失败:" + failingUrl);
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
            // keep the unsupported url for openOther() and load the fallback page of the same host
            if (this.activity.jsBridge != null) {
                this.activity.jsBridge.setTargetUrl(failingUrl);
            }
            // The fallback address is the protocol and host of activity.url plus the fixed
            // /v1/alipay404? path. Only failing URLs starting with alipay add type=alipay; others
            // leave the query empty.
            StringBuilder sb = new StringBuilder();
            URL url = null;
            try {
                url = new URL(this.activity.url);
                sb.append(url.getProtocol());
                sb.append("://");
                sb.append(url.getHost());
                sb.append("/v1/alipay404?");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (failingUrl.startsWith("alipay")) {
                sb.append("type=alipay");
            }
            Log.d(ChargeActivity.CLASS_NAME, "加载404:" + sb.toString());
            view.loadUrl(sb.toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true from either pay branch tells the web view not to load the URL itself,
        // even when starting the app fails. Only other URLs return false and load normally.
        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Log.d(ChargeActivity.CLASS_NAME, "准备调起微信..");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // A missing handler activity is told apart from other failures by the exception
                // message text; both cases show a toast and close the charge activity.
                if (e.getMessage().contains("No Activity found")) {
                    this.activity.showToast("微信未安装或者版本太低.");
                    this.activity.finish();
                } else {
                    this.activity.showToast("支付异常");
                    this.activity.finish();
                }
            }
            return true;
        } else if (this.activity.isAlipayUrl(url)) {
            Log.d(ChargeActivity.CLASS_NAME, "准备调起支付宝..");
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If no app takes the intent, a dialog is shown and the activity stays open,
                // unlike the weixin branch, which finishes it.
                this.activity.showAlipayMissingDialog();
            }
            return true;
        } else {
            return false;
        }
    }
}
