/*
 * A Dialog that shows a web page in a centred WebView over a translucent black backdrop. In
 * onCreate, the WebView gets a ServiceInfoBridge registered for page scripts under the name
 * GAMESDK. That bridge's close callback dismisses this dialog through WebDialogCallback.
 * WebViewConfig then configures the view and loads the url.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.nordevik.sdk.util.WebViewConfig;
import cn.nordevik.sdk.web.ServiceInfoBridge;

public class ContactDialog extends Dialog {
    private String viewTag = "dialogView";
    private String url;
    private String channel;

    private String apiKey;

    public ContactDialog(Context context, String url, String apiKey, String channel) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog);
        this.channel = channel;
        this.apiKey = apiKey;
        this.url = url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before any content is set, and setContentView runs last
        // here.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout root = new RelativeLayout(getContext());
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        // An ARGB colour: black at partial opacity, dimming whatever is behind the web view.
        root.setBackgroundColor(Color.parseColor("#b0000000"));
        WebView webView = new WebView(getContext());
        RelativeLayout.LayoutParams params_webview = null;
        int current = getContext().getResources().getConfiguration().orientation;
        // Portrait gets a 300 x 500 dp box, and landscape or any other orientation gets 500 x 300
        // dp.
        if (current == Configuration.ORIENTATION_PORTRAIT) {
            params_webview = new RelativeLayout.LayoutParams(dpToPx(300), dpToPx(500));
        } else {
            params_webview = new RelativeLayout.LayoutParams(dpToPx(500), dpToPx(300));
        }
        params_webview.addRule(RelativeLayout.CENTER_IN_PARENT);
        webView.setLayoutParams(params_webview);
        // The interface is added before WebViewConfig loads the url, because added interfaces only
        // appear to pages loaded afterwards.
        webView.addJavascriptInterface(new ServiceInfoBridge(getContext(), apiKey, channel, new
                WebDialogCallback
                (ContactDialog.this)), "GAMESDK");
        root.addView(webView);
        WebViewConfig.setupWebView(getContext(), webView, url);
        root.setTag(viewTag);
        this.setContentView(root);
    }

    /**
     * Rounds to the nearest pixel; for example, 300 dp at density 2.0 gives 600.5, which the cast
     * truncates to 600.
     */
    protected int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }
}
