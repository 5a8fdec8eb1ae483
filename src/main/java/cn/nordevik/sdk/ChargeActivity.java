/*
 * Shows a payment page in a WebView inside a compact activity with a drawn close button. start()
 * packs PayParams2 into the intent. onCreate builds the layout first, then reads the params: the
 * page URL from getPayCode and the two order ids. Only if all of these are present does it
 * configure and load the WebView. A ChargeJsBridge, exposed to the page as "webView", lets page
 * scripts call back into the SDK. When the activity is destroyed, a DelayedOrderReport is posted
 * on a shared main-thread handler to run five seconds later, and it reads the static productId set
 * here.
 */
package cn.nordevik.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.model.PayParams2;
import cn.nordevik.sdk.ui.BaseActivity;
import cn.nordevik.sdk.ui.weight.CircleWebView;
import cn.nordevik.sdk.ui.weight.CloseIconShape;
import cn.nordevik.sdk.util.Utils;
import cn.nordevik.sdk.web.ChargeJsBridge;

import com.nordevik.common.utils.misc.UiUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ChargeActivity extends BaseActivity {

    static final String CLASS_NAME = ChargeActivity.class.getName();
    /**
     * This handler is static and bound to the main looper, so anything posted to it, such as the
     * order report, still runs after the activity that posted it is gone.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    String url;
    private CircleWebView webView;
    private PayParams2 params;
    private String orderId;
    private String cpOrderId;
    /**
     * Holds the orientation at creation; onConfigurationChanged copies any different orientation
     * into currentOrientation.
     */
    int originalOrientation = 0;
    int currentOrientation = 0;
    boolean resumed = false;
    private Runnable checkTask = new OrientationRunnable(this);
    ChargeJsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run before the parameter checks because configureWebSettings and
        // initWebView both use the webView it creates. On any missing parameter the method returns
        // after a toast, so the empty layout stays on screen and no page is loaded.
        initLayout();
        Intent intent = getIntent();
        if (intent == null) {
            Utils.showToast(this, "获取参数错误！");
            return;
        }
        params = intent.getParcelableExtra("params");
        if (params == null) {
            Utils.showToast(this, "获取参数错误！");
            return;
        }
        url = params.getPayCode();
        if (TextUtils.isEmpty(url)) {
            Utils.showToast(this, "获取参数错误！");
            return;
        }
        orderId = params.getCurrency();
        cpOrderId = params.getSign();
        // productId is static so DelayedOrderReport can still read it after this activity is
        // destroyed; each new charge overwrites it.
        productId = params.getNotifyUrl2();
        configureWebSettings();
        initWebView();
        this.setFinishOnTouchOutside(false);
        this.originalOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change away from the creation orientation is stored. Returning to the original
        // orientation leaves currentOrientation at its last different value.
        if(newConfig.orientation != this.originalOrientation) {
            this.currentOrientation = newConfig.orientation;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Every resume posts checkTask again, 2000 ms later, on the shared handler, so repeated
        // pause/resume cycles queue separate runs.
        handler.postDelayed(checkTask, 2000);
    }

    private void initWebView() {
        webView.setWebViewClient(new ChargeWebViewClient(this));
        Map<String, String> heads = new HashMap<>();
        heads.put("User-Agent", "Android");
        // host stays null if the URL cannot be parsed, and that null is then used as the base URL
        // or Referer below. When parsing succeeds, host keeps only the protocol and host, dropping
        // port, path and query.
        String host = null;
        try {
            URL _url = new URL(this.url);
            host = new StringBuilder(_url.getProtocol()).append("://").append(_url.getHost()).toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // On 4.4.3/4.4.4 the page is opened through a redirect script with the host as base URL
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            // JSONObject.quote turns the URL into a quoted, escaped JavaScript string literal, so
            // quotes in the URL cannot break the script.
            String html = "<script>window.location.href=" + JSONObject.quote(this.url) + ";</script>";
            webView.loadDataWithBaseURL(host, html, "text/html", "utf-8", null);
        } else {
            heads.put("Referer", host);
            webView.loadUrl(this.url, heads);
        }
        webView.setWebChromeClient(new ChargeWebChromeClient(this));
    }

    public boolean isAlipayUrl(String url) {
        // Any URL starting with "alipay" matches. On API 24 and above, any URL containing both
        // "platformapi" and "startapp" also counts.
        return url.startsWith("alipays:") || url.startsWith("alipay") || (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp"));
    }

    private void configureWebSettings() {
        // In landscape the width set by initLayout is replaced with 80% of the screen width (for
        // example, 1920 px gives 1536 px); the 280 dp height stays.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            layoutParams.width = (int) (metrics.widthPixels * 0.8);
            webView.setLayoutParams(layoutParams);
        }
        WebSettings settings = this.webView.getSettings();
        // Mixed-content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        //viewPort设置
        settings.setSupportZoom(true);    //支持缩放
        settings.setLoadWithOverviewMode(true);
        //编码设置
        settings.setDefaultTextEncodingName("utf-8");
        //文件权限
        settings.setAllowFileAccess(true);
        // The bridge receives the same params and is registered as the JavaScript object
        // "webView". onDestroy drops this field's reference to it.
        jsBridge = new ChargeJsBridge(this, params);
        webView.addJavascriptInterface(jsBridge, "webView");
    }

    private void initLayout() {
        RelativeLayout parnt = new RelativeLayout(this);
        this.setContentView(parnt);
        RelativeLayout.LayoutParams webParams;
        // Portrait uses full width and a 400 dp height; landscape starts from a fixed 500 x 280 dp
        // box.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(this, 400));
        } else {
            webParams = new RelativeLayout.LayoutParams(UiUtil.dp2px(this, 500), UiUtil.dp2px(this, 280));
        }
        webView = new CircleWebView(this);
        parnt.addView(webView, webParams);
        //create close button
        int width = UiUtil.dp2px(this, 30.0F);
        ImageView closeButton = new ImageView(this);
        closeButton.setBackground(createCloseDrawable());
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(width, width);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The margin is a third of the 30 dp button size, which places the button about 10 dp from
        // the top and right edges.
        int margin = width / 3;
        closeParams.setMargins(0, margin, margin, 0);
        parnt.addView(closeButton, closeParams);
    }

    public StateListDrawable createCloseDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        ShapeDrawable canClose = new ShapeDrawable(new CloseIconShape(Color.GRAY, Color.WHITE));
        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so the pressed (gray) entry must be added before it.
        drawable.addState(new int[]{android.R.attr.state_pressed}, canClose);
        ShapeDrawable noClose = new ShapeDrawable(new CloseIconShape(Color.BLACK, Color.WHITE));
        drawable.addState(new int[] {}, noClose);
        return drawable;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Back first walks the WebView's history and finishes the activity only when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jsBridge = null;
        // Scheduled after super.onDestroy with this activity's order ids. Those ids are null if
        // onCreate returned early.
        scheduleOrderReport(this.orderId, this.cpOrderId);
        if (webView != null) {
            webView.destroy();
        }
    }

    void scheduleOrderReport(final String orderId, final String cpOrderId) {
        // The report runs 5000 ms later on the static handler and keeps a reference to this
        // activity until then.
        handler.postDelayed(new DelayedOrderReport(this, orderId, cpOrderId), 5000);
    }

    public static void start(Context context, PayParams2 params) {
        Intent intent = new Intent(context, ChargeActivity.class);
        // The params travel as the "params" parcelable extra that onCreate reads back.
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    static String productId;

    void showAlipayMissingDialog() {
        // Builds a two-button dialog saying the Alipay client was not found. DismissClickListener
        // and AlipayClickListener both receive this activity and the dialog.
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setTitleText("提示");
        confirmDialog.setContentText("未检测到支付宝客户端，请安装后重试。");
        confirmDialog.showActionLayout();
        confirmDialog.setButtonClickListeners(new DismissClickListener(this, confirmDialog),
                new AlipayClickListener(this, confirmDialog));
        confirmDialog.show();
    }
}
