/*
 * Loads one URL, passed as the webview_url argument, in a progress web view added to the layout's
 * fl_container frame. A back button closes the host activity, and a title view is filled by
 * WebChromeClientImpl. onCreate reads the URL, then bindViews finds the views and builds,
 * configures and loads the web view, so the argument must be read before bindViews runs.
 * WebViewClientImpl and WebChromeClientImpl both hold this fragment so they can start activities,
 * set the title and open the file chooser, whose pending callback is kept in public fields.
 */
package cn.nordevik.sdk.webui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordevik.common.ui.base.BaseFragment;
import com.nordevik.common.utils.misc.FLogger;

import cn.nordevik.sdk.ui2.ProgressWebView2;

import com.nordevik.common.utils.misc.ResourceHelper;

public class WebFragment extends BaseFragment {
    /**
     * Each field holds the callback saved when a chooser opens; a new request replaces the
     * previous one.
     */
    public ValueCallback<Uri> fileChooserCallback;
    protected ValueCallback<Uri> legacyCallback;
    public ValueCallback<Uri[]> fileChooserCallbacks;
    TextView titleView;
    /**
     * These request codes tell the single-Uri chooser (1) apart from the Uri-array chooser (2)
     * when results come back.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_FILE_CHOOSER_LOLLIPOP = 2;
    private ProgressWebView2 webView;
    private String url;

    public static WebFragment newInstance(String url) {
        Bundle savedInstanceState = new Bundle();
        WebFragment fragment = new WebFragment();
        savedInstanceState.putString("webview_url", url);
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    protected void preInit() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getInstance().getLayoutId("base_web"), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("webview_url");
        // An empty URL closes the host activity, but onCreate still returns normally, so the later
        // hooks may still run.
        if (TextUtils.isEmpty(url)) {
            finishHostActivity();
        }
    }

    @Override
    protected void bindViews() {
        Button backButton = (Button) findViewById(ResourceHelper.getInstance().getIdId("btn_back"));
        backButton.setOnClickListener(new BackClickListener(this));
        // titleView is package-visible so that WebChromeClientImpl can set the page title.
        titleView = (TextView) findViewById(ResourceHelper.getInstance().getIdId("btn_title"));
        setupWebView(getContext());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {

    }

    private void setupWebView(Context context) {
        webView = new ProgressWebView2(context);
        webView.setProgressBarVisible(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        FrameLayout linearLayout =
                (FrameLayout) findViewById(ResourceHelper.getInstance().getIdId("fl_container"));
        // The web view is created in code and added to fl_container, so the layout only has to
        // provide that frame.
        linearLayout.addView(webView);

        WebSettings webSettings = webView.getSettings();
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
        // JavaScript, DOM storage and the app cache are on, so the loaded page can run scripts and
        // keep local data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The clients are set before loadUrl so that the first navigation and its title already
        // pass through them.
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.loadUrl(url);
    }

    /**
     * Saves the single-Uri callback, then opens a system chooser over any openable content type
     * under request code 1.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        FLogger.d("open FileChooser");
        fileChooserCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    // Entry point used by WebChromeClientImpl to open the file chooser.
    void openFileChooserLollipop(ValueCallback<Uri[]> uploadMsg) {
        openFileChooserLollipopImpl(uploadMsg);
    }

    /**
     * Wraps a GET_CONTENT intent that accepts any MIME type in an explicit ACTION_CHOOSER; the
     * result comes back under request code 2.
     */
    private void openFileChooserLollipopImpl(ValueCallback<Uri[]> uploadMsg) {
        FLogger.d("open FileChooser For Android5");
        fileChooserCallbacks = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER_LOLLIPOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the web view releases its native resources; the field is null only if
        // bindViews never ran.
        if (webView != null) {
            webView.destroy();
        }
    }
}
