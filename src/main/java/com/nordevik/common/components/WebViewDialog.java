/*
 * Card view that fills its container with a full-size WebView and overlays a small close icon in
 * the top-right corner. initContent builds the layout. Tapping the icon calls the CloseListener
 * set through setCloseListener, for example ChaCloseCallback, which finishes HYChaActivity.
 */
package com.nordevik.common.components;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordevik.common.ui.base.BaseCardView;

import com.nordevik.common.utils.misc.UiUtil;

class WebViewDialog extends BaseCardView implements View.OnClickListener {
    ImageView closeButton;
    private CloseListener closeListener;
    public WebViewDialog(Context context) {
        super(context);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    WebView webView;

    /**
     * Returns the WebView built in initContent, or null if initContent has not run yet.
     */
    public WebView createCardBackground() {
        return webView;
    }

    @Override
    protected void initContent() {
        UiUtil.isPortrait(getContext());
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(getContext());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(webView, params2);
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(this);
        // The icon is 30 by 30 dp with 8 dp margins from the top and right edges.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        params3.topMargin = dpToPx(8);
        params3.rightMargin = dpToPx(8);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(closeButton, params3);
        // The icon is added after the WebView, so RelativeLayout draws it on top of the page.
        getContainer().addView(relativeLayout, params);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if (v == closeButton) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    /**
     * Implemented by the owner to react to the close icon; ChaCloseCallback finishes HYChaActivity
     * with result 1.
     */
    interface CloseListener {
        void onClose();
    }
}
