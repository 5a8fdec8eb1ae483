/*
 * Shows an announcement page in a card web view and exposes a JavaScript bridge named ANNOSDK to
 * it. The page URL comes from the server config and depends on screen orientation, while the
 * noticeCfg argument is returned to the page on request through getAnnoData. typeId decides how
 * closing works: "1" broadcasts cn.game.sdk.exit from both the close button and back, and any
 * other value moves back through web history or resets the host activity's container. The base
 * hooks are empty, so all setup happens in createView.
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
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.nordevik.common.components.HYNoticeActivity;
import com.nordevik.common.ui.base.BaseFragment;
import com.nordevik.common.utils.misc.FLogger;

import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.common.utils.misc.UiUtil;
import cn.nordevik.sdk.util.WebViewConfig;

public class NoticeFragment extends BaseFragment {
    private String noticeContent;
    private String noticeConfig;
    /**
     * Set only when the fragment is attached to an HYNoticeActivity, and cleared in onDestroy, so
     * every use must null-check it.
     */
    HYNoticeActivity activity;
    private NoticeWebLayout webLayout;

    public static NoticeFragment newInstance(String anno, String type) {
        Bundle savedInstanceState = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        savedInstanceState.putString("noticeCfg", anno);
        savedInstanceState.putString("typeId", type);
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HYNoticeActivity) {
            activity = (HYNoticeActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout kept from an earlier createView is reused, but initData2 and the page load
        // below still run again each time.
        if (null == webLayout) {
            webLayout = new NoticeWebLayout(getActivity());
        }
        initData2();
        // At this point noticeContent holds the server-config URL, so an empty URL leaves the web
        // view unloaded and without the bridge.
        if (!TextUtils.isEmpty(noticeContent)) {
            injectBridge(noticeContent);
        }
        RelativeLayout layout=webLayout.getContainer();
        // The cast assumes the container already has RelativeLayout params; the card is then
        // stretched to full width with no side margins.
        RelativeLayout.LayoutParams marginLayoutParams=(RelativeLayout.LayoutParams)layout.getLayoutParams();
        marginLayoutParams.width= RelativeLayout.LayoutParams.MATCH_PARENT;
        marginLayoutParams.leftMargin=0;
        marginLayoutParams.rightMargin=0;
        return layout;
    }

    private void initData2() {
        boolean isVertical = UiUtil.isPortrait(getActivity());
        String url = ServerConfig.getInstance().getNoticeUrl(isVertical);
        Bundle b = getArguments();
        noticeConfig = b.getString("noticeCfg");
        // typeId is package-visible so that NoticeCloseListener can read it.
        typeId = b.getString("typeId");
        noticeContent = url;
        webLayout.setCloseListener(new NoticeCloseListener(this));
    }

    String typeId;

    private void injectBridge(String noticeUrl) {
        WebViewConfig.setupWebView(getActivity(), webLayout.createCardBackground(), noticeUrl);
        // createCardBackground returns the same web view field on every call, so the setup and the
        // bridge both apply to one view.
        webLayout.createCardBackground().addJavascriptInterface(new NoticeBridge(), "ANNOSDK");
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {

    }

    public class NoticeBridge {
        @JavascriptInterface
        public void getAnnoUrl(String url) {
            FLogger.d("announ_url" + url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getAnnoData() {
            FLogger.d(noticeConfig);
            // Returns the raw noticeCfg argument, or null if it was not supplied.
            return noticeConfig;
        }

        @JavascriptInterface
        public void getAnnoRemind(boolean b) {

        }
    }

    @Override
    protected void preInit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This dereferences webLayout without a check, so it relies on createView having run at
        // least once.
        if (webLayout.createCardBackground() != null) {
            webLayout.createCardBackground().destroy();
        }
        activity = null;
    }

    @Override
    public boolean handleBackPress() {
        // Back is always reported as handled. With typeId "1" it only sends the exit broadcast and
        // does not close anything here.
        if ("1".equals(typeId)) {
            Intent intent = new Intent();
            intent.setAction("cn.game.sdk.exit");
            getContext().sendBroadcast(intent);
        } else {
            handleBack();
        }
        return true;
    }

    private void handleBack() {
        // Web history is walked back first. Only at the first page is the host's container reset,
        // and unlike the close button this never finishes the host activity.
        if (webLayout.createCardBackground() != null && webLayout.createCardBackground().canGoBack()) {
            webLayout.createCardBackground().goBack();
        } else {
            if (activity != null) {
                activity.setupContainer();
            }
        }
    }
}
