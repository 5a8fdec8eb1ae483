/*
 * A Dialog whose theme, layout and child views are resolved at run time by name. ResourceNames
 * supplies the style and layout names, and each view is found by a fixed id name such as tv_title
 * or ll_action through Resources.getIdentifier. The views are public so callers can style them
 * directly. By default the close icon is hidden, outside touches do not cancel and the back key is
 * swallowed, so the dialog closes through the close icon or the caller's listeners.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordevik.sdk.ui.ResourceNames;

public class ConfirmDialog2 extends Dialog {
    public TextView titleView;
    public TextView contentView;
    public TextView actionView;
    public TextView leftView;
    public TextView rightView;
    private ImageView closeView;
    private LinearLayout actionLayout;

    public ConfirmDialog2(Context context) {
        // getIdentifier returns 0 when the style name is not found in this package, and the Dialog
        // constructor then uses the context's default dialog theme.
        super(context, context.getResources().getIdentifier(ResourceNames.getInstance().getDialogTheme().getSecondaryName(), "style", context.getPackageName()));
        this.initViews(context);
    }

    /**
     * Each findViewById searches the layout set on the first line, so that call must come first.
     * Any id name that is not in the layout leaves its field null.
     */
    public void initViews(Context context) {
        setContentView(context.getResources().getIdentifier(ResourceNames.getInstance().getDialogLayout().getSecondaryName(), "layout", context.getPackageName()));
        titleView = findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        contentView = findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        actionView = findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        closeView = findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        actionLayout = findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        leftView = findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        rightView = findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));
        closeView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener(this));
        closeView.setOnClickListener(new DismissClickListener(this));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setActionText(String action) {
        actionView.setText(action);
    }

    public void setButtonTexts(String leftText, String rightText) {
        leftView.setText(leftText);
        rightView.setText(rightText);
    }

    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the single action view and shows the ll_action layout in its place.
     */
    public void showActionLayout() {
        actionView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    /**
     * Listeners are applied exactly as given, so a null one clears that button's click handler.
     */
    public void setButtonClickListeners(View.OnClickListener listener1, View.OnClickListener listener2) {
        leftView.setOnClickListener(listener1);
        rightView.setOnClickListener(listener2);
    }
}
