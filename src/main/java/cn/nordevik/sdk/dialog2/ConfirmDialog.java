/*
 * An AlertDialog built entirely in code, with a bold title, a scrollable HTML-rendered message, a
 * thin divider and a single text button. The view tree is created in onCreate, so the constructor
 * arguments are used the first time the dialog is shown. Back presses and outside touches cannot
 * cancel it, so only the button closes it, after informing confirmListener.
 */
package cn.nordevik.sdk.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordevik.common.utils.misc.UiUtil;

public class ConfirmDialog extends AlertDialog {
    String htmlContent = "";
    String buttonText = "确定";
    /**
     * ConfirmClickListener reads this field; if it is left null, the button only dismisses the
     * dialog.
     */
    DialogListener confirmListener;

    public ConfirmDialog(Context context, String htmlContent, String buttonText) {
        super(context, THEME_HOLO_LIGHT);
        this.htmlContent = htmlContent;
        this.buttonText = buttonText;
    }

    public void setConfirmListener(DialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // setCancelable(false) stops both the back key and outside touches from closing the
        // dialog.
        setCancelable(false);
    }

    View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = null;
        // The root's layout params depend on the orientation when the dialog is created: 250 dp
        // wide in landscape and 160 dp otherwise, with height wrapping the content.
        int current = getContext().getResources().getConfiguration().orientation;
        if (current == Configuration.ORIENTATION_LANDSCAPE) {
            params = new LinearLayout.LayoutParams(UiUtil.dp2px(getContext(), 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(UiUtil.dp2px(getContext(), 160), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.setLayoutParams(params);
        TextView textView = new TextView(getContext());
        textView.setText("温馨提示");
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setGravity(Gravity.CENTER);
        root.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtil.dp2px(getContext(), 40)));
        ScrollView scrollView = new ScrollView(getContext());
        TextView contentView = new TextView(getContext());
        // These padding values are raw pixels, not dp.
        contentView.setPadding(10, 10, 10, 20);
        contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The message is parsed as HTML, so tags in htmlContent format the text.
        contentView.setText(Html.fromHtml(htmlContent));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);
        scrollView.addView(contentView, params);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        View line = new View(getContext());
        line.setBackgroundColor(Color.argb(255, 219, 219, 219));
        // The divider is 1 dp tall, converted to pixels with UiUtil.dp2px.
        int px = UiUtil.dp2px(getContext(), 1);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px));
        TextView confirmView = new TextView(getContext());
        confirmView.setText(buttonText);
        confirmView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextColor(Color.argb(255, 253, 163, 77));
        root.addView(confirmView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtil.dp2px(getContext(), 40)));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        return root;
    }

    /**
     * Receives the dialog itself, which is still showing when onConfirm runs.
     */
    public interface DialogListener {
        void onConfirm(Dialog dialog);
    }
}
