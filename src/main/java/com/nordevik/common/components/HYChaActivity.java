/*
 * Shows a web page in a WebView that fills the activity, loading the URL from the launching intent
 * along with two order ids, a channel id and a channel name. onCreate sets the close listener,
 * then applies the settings and registers a JsBridge under the name "webView" before the page
 * loads, so script on the first page can already call it. The page reports back through the
 * bridge: payClick sets payClicked, PayConfirm finishes the activity, and anLog forwards text to
 * the log. When the activity is destroyed after a payClick, an OrderCheckTask carrying both order
 * ids is posted to the main-thread handler with a 5000 ms delay.
 */
package com.nordevik.common.components;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.shell.callback.ISdkListener;

import java.util.HashMap;
import java.util.Map;

public class HYChaActivity extends Activity {

    private static final String LOG_TAG = "sdk";
    /**
     * The handler is static and bound to the main looper, so a task posted from onDestroy still
     * runs on the main thread after this instance is gone.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public static ISdkListener sdkListener;
    /**
     * Only JsBridge.payClick sets this to true; onDestroy reads it to decide whether the order
     * check is scheduled.
     */
    private boolean payClicked = false;

    String url;
    int channelId;
    String channelName;
    private String nafOrderId;
    private String cpOrderId;
    WebViewDialog webHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webHelper = new WebViewDialog(this);
        setContentView(webHelper.getView());
        url = getIntent().getStringExtra("url");
        nafOrderId = getIntent().getStringExtra("naf_orderId");
        cpOrderId = getIntent().getStringExtra("cp_orderId");
        // Defaults to 0 when the launching intent has no channel_id extra.
        channelId = getIntent().getIntExtra("channel_id", 0);
        channelName = getIntent().getStringExtra("channel_name");
        FLogger.d(LOG_TAG, "切pa:" + url);
        // The close listener, settings and script bridge are all set up before loadUrl2 starts the
        // load.
        initCallbacks();
        configWebSettings();
        loadUrl2();
    }

    private void loadUrl2() {
        webHelper.createCardBackground().setWebViewClient(new ChaWebViewClient(this));
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("User-Agent", "Android");
        // The User-Agent header given here is sent only with this one loadUrl request.
        webHelper.createCardBackground().loadUrl(url, extraHeaders);
        webHelper.createCardBackground().setWebChromeClient(new ChaWebChromeClient(this));
    }

    private void configWebSettings() {
        WebSettings webSetting = webHelper.createCardBackground().getSettings();
        // setMixedContentMode exists from API 21; mode 2 is
        // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
        if (Build.VERSION.SDK_INT >= 21) {
            webHelper.createCardBackground().getSettings().setMixedContentMode(2);
        }
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        webSetting.setCacheMode(webSetting.LOAD_NO_CACHE);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true); // 允许访问文件
        webSetting.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAllowFileAccess(true);
        JsBridge js = new JsBridge(this);
        // Script on the page reaches the bridge as window.webView, for example webView.payClick().
        webHelper.createCardBackground().addJavascriptInterface(js, "webView");
    }

    private void initCallbacks() {
        webHelper.setCloseListener(new ChaCloseCallback(this));
    }

    /**
     * 判断是否是切pa的协议
     **/
    public boolean isPaymentScheme(String url) {
        // Returns true when the URL starts with a prefix that is Base64-decoded on each call;
        // above API 23, any URL that contains both platformapi and startapp also counts. Both
        // tests call methods on url directly, so a null url throws.
        if (url.startsWith(new String(Base64.decode(new String(new char[]{'Y', 'W',
                'x', 'p', 'c', 'G', 'F', '5', 0x0A}), Base64.DEFAULT)))) {
            return true;
        }
        if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
            return true;
        }
        return false;
    }

    public static void setSdkListener(ISdkListener sdkListener) {
        HYChaActivity.sdkListener = sdkListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the page never called payClick, closing only logs and no order check is posted.
        if (payClicked) {
            reportOrderDelayed(nafOrderId, cpOrderId);
        } else {
            FLogger.i(LOG_TAG, "NOT click");
        }
    }

    private void reportOrderDelayed(String nafOrderId, String cpOrderId) {
        // The ids are passed as read from the intent, so either one is null if its extra was
        // missing.
        handler.postDelayed(new OrderCheckTask(this, nafOrderId, cpOrderId), 5000);
    }

    public class JsBridge {
        private Activity context;

        public JsBridge(Activity context) {
            this.context = context;
        }

        @JavascriptInterface
        public void PayConfirm() {
            // Finishing leads to onDestroy, which schedules the order check only if payClick came
            // first.
            context.finish();
        }

        @JavascriptInterface
        public void payClick() {
            FLogger.i("http", "payClick");
            payClicked = true;
        }

        @JavascriptInterface
        public void anLog(String msg) {
            FLogger.i("http", "from js:" + msg);
        }

    }
}
