/*
 * Shows the URL from the "webview_url" extra in a ProgressWebView, placed into a layout whose
 * resources are found by name at runtime, with back and close buttons. A WebJsBridge is exposed to
 * the page as "QXSDK". WebPageClient and WebChromeCallback handle page events.
 * openFileChooserLollipop starts a system picker and stores the page's callback until
 * onActivityResult returns the chosen file. Back moves through the page history before closing the
 * activity.
 */
package cn.nordevik.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.ui.BaseActivity;
import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.ui.weight.ProgressWebView;
import cn.nordevik.sdk.util.Utils;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.web.WebJsBridge;

public class WebviewPageActivity extends BaseActivity {

    private ProgressWebView webView;
    TextView titleView;
    private String url;
    /**
     * These request codes tell onActivityResult which stored upload callback to complete.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_LOLLIPOP = 2;
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackLollipop;
    protected ValueCallback<Uri> uploadCallbackLegacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.url = getIntent().getStringExtra("webview_url");
        // A missing or empty URL closes the activity immediately after a toast.
        if (TextUtils.isEmpty(url)) {
            Utils.showToast(this, "url为空");
            finish();
            return;
        }
        Logger2.debug(url);
        try {
            // Hardware acceleration is requested on API 11 and above. Any exception is printed and
            // setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requestWindowFeature must run before setContentView, because the framework rejects
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view ids are looked up by name through ResourceUtil2, so these names must
        // exist in the host app's resources or findViewById returns null.
        setContentView(ResourceUtil2.getLayoutId(this, ResourceNames.getInstance().getWebPageLayout().getName()));
        Button backBtn = (Button) findViewById(ResourceUtil2.getViewId(this, "btn_back"));
        backBtn.setOnClickListener(new WebviewBackClickListener(this));
        this.titleView = (TextView) findViewById(ResourceUtil2.getViewId(this, "btn_title"));
        ImageView closeBtn = (ImageView) findViewById(ResourceUtil2.getViewId(this, "img_close"));
        closeBtn.setOnClickListener(new WebviewCloseClickListener(this));

        setupWebView(this);
    }

    private void setupWebView(Context context) {
        webView = new ProgressWebView(this);
        webView.setProgressBarVisible(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge is added before the first load so the page's scripts can reach it.
        webView.addJavascriptInterface(new WebJsBridge(this), "QXSDK");
        FrameLayout ly = (FrameLayout) findViewById(ResourceUtil2.getIdentifier(this, "id", "fl_container"));
        ly.addView(webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setSaveFormData(true);
        webSetting.setSavePassword(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 returns app-private directories, creating them if needed, for the app
        // cache, databases and geolocation data.
        webSetting.setAppCachePath(getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // With no network, an inline message page is shown instead of the URL.
        if (NetUtils.isNetworkConnected(this)) {
            webView.loadUrl(url);
        } else {
            webView.loadData("网络异常,请检查重试", "text/html; charset=UTF-8", null);
        }
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeCallback(this));
    }

    public void goBackIfPossible() {
        // Unlike goBackOrFinish, this does nothing when there is no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Stores the single-Uri callback, which onActivityResult answers under REQUEST_FILE_CHOOSER.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Logger2.debug("open FileChooser");
        this.uploadCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    void openFileChooserLollipop(ValueCallback<Uri[]> uploadMsgs) {
        Logger2.debug("open FileChooser For Android5");
        uploadCallbackLollipop = uploadMsgs;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("*/*");
        // Wraps an ACTION_GET_CONTENT request for any file type in an explicit chooser. The
        // callback is kept until onActivityResult answers it.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, content);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooser, REQUEST_FILE_CHOOSER_LOLLIPOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger2.debug("webview onActivityResult");
        // If the WebView is gone, the result is ignored and any stored callback stays pending.
        if (webView == null) return;

        if (requestCode == REQUEST_FILE_CHOOSER) {
            Logger2.debug("onActivityResult FILECHOOSER_RESULTCODE");
            if (uploadCallback == null) return;
            Uri r = null;
            // A cancelled pick or missing data is delivered as null.
            if (intent != null && resultCode == RESULT_OK) {
                r = intent.getData();
            }
            uploadCallback.onReceiveValue(r);
            uploadCallback = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER_LOLLIPOP) {
            Logger2.debug("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
            if (uploadCallbackLollipop == null) return;
            Uri r = null;
            if (intent != null && resultCode == RESULT_OK) {
                r = intent.getData();
            }
            // The multi-Uri callback always receives an array: one Uri on success, or an empty
            // array on cancel. It is then cleared so each stored callback is answered only once
            // and a new pick can store a fresh one.
            if (r != null) {
                uploadCallbackLollipop.onReceiveValue(new Uri[]{r});
            } else {
                uploadCallbackLollipop.onReceiveValue(new Uri[0]);
            }
            uploadCallbackLollipop = null;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    final void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy; the null check covers the early finish
        // in onCreate, before the WebView exists.
        if (webView != null) {
            webView.destroy();
        }
    }
}
