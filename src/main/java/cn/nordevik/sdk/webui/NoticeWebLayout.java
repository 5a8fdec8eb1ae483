/*
 * Card view holding a full-size rounded web view, with a 30 dp close icon pinned to its top-right
 * corner. initContent pads the card more along the long screen axis: portrait gets 40 dp at the
 * sides and 140 dp at the top and bottom, and landscape gets the reverse. Clicks on the close icon
 * go to a single CloseListener. createCardBackground returns the web view built in initContent, or
 * null if that has not run yet.
 */
package cn.nordevik.sdk.webui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordevik.common.ui.base.BaseCardView;

import cn.nordevik.sdk.dialog.RoundWebView;

import com.nordevik.common.utils.misc.UiUtil;

class NoticeWebLayout extends BaseCardView implements View.OnClickListener {
    private RoundWebView webView;
    private ImageView closeButton;
    private CloseListener closeListener;

    interface CloseListener {
        void onClose();
    }

    public NoticeWebLayout(Context context) {
        super(context);
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public WebView createCardBackground() {
        return webView;
    }

    @Override
    protected void initContent() {
        RelativeLayout contentView = getContainer();
        if (UiUtil.isPortrait(getContext())) {
            contentView.setPaddingRelative(dpToPx(40), dpToPx(140), dpToPx(40), dpToPx(140));
        } else {
            contentView.setPaddingRelative(dpToPx(140), dpToPx(40), dpToPx(140), dpToPx(40));
        }

        setCardColor("#00FAFAFA");

        webView=new RoundWebView(getContext());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web view is added before the close icon so that RelativeLayout draws the icon above
        // it.
        contentView.addView(webView,layoutParams);

        closeButton=new ImageView(getContext());
        closeButton.setOnClickListener(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        layoutParams=new RelativeLayout.LayoutParams(dpToPx(30),dpToPx(30));
        // With ALIGN_PARENT_RIGHT, these margins keep the icon 16 dp inside the top and right
        // edges of the padded content.
        layoutParams.setMargins(0,dpToPx(16),dpToPx(16),0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentView.addView(closeButton,layoutParams);
    }

    @Override
    public void onClick(View v) {
        if(v==closeButton){
            // Clicks are ignored if no listener has been set.
            if(closeListener!=null)
                closeListener.onClose();
        }
    }
}
