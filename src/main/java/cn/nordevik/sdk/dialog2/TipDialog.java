/*
 * A modal tip dialog with a title, up to three content lines, an action button, an optional cancel
 * button and an optional close image, all bound by resource name in the constructor. Setters
 * change text only when given non-empty strings. Listeners are stored in package-visible fields
 * that the click listener classes read when their view is pressed. Outside touches and the back
 * key never close it.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.util.ResourceUtil2;

public class TipDialog extends Dialog{

    private TextView cancelButton;
    private TextView actionButton;
    private TextView titleView;
    private TextView contentView;
    private TextView content1View;
    private TextView content2View;
    private ImageView closeImage;
    /**
     * CloseClickListener reads this after cancelling the dialog; null means no callback.
     */
    CloseListener closeListener;
    ActionListener actionListener;
    CancelListener cancelListener;

    public TipDialog(Context context, Boolean hasClose, Boolean hasNo) {
        // The theme comes from the configured dialog style name.
        super(context, ResourceUtil2.getResourceId(context, "style", ResourceNames.getInstance().getStyleNames().getDialogStyle()));
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(context).inflate(
                ResourceUtil2.getResourceId(context, "layout", ResourceNames.getInstance().getLayoutNames().getTipLayout()), null));
        closeImage = (ImageView) findViewById(ResourceUtil2.getResourceId(context, "id", "img_dialog_close"));
        titleView = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "tv_dialog_title"));
        contentView = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "tv_dialog_content"));
        content1View=(TextView)findViewById(ResourceUtil2.getResourceId(context,"id","tv_dialog_content1"));
        content2View=(TextView)findViewById(ResourceUtil2.getResourceId(context,"id","tv_dialog_content2"));
        actionButton = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "tv_dialog_action"));
        // The divider line is hidden only together with the cancel button.
        ImageView lineView = (ImageView) findViewById(ResourceUtil2.getResourceId(context, "id", "img_dialog_action_line"));
        cancelButton = (TextView) findViewById(ResourceUtil2.getResourceId(context, "id", "tv_dialog_cancel"));
        // hasClose and hasNo are boxed Booleans, so passing null throws when they are unboxed
        // here.
        if (!hasClose) {
            closeImage.setVisibility(View.GONE);
        }
        if (!hasNo) {
            cancelButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // Each listener gets this dialog so it can cancel it and read the matching callback field.
        closeImage.setOnClickListener(new CloseClickListener(this));
        actionButton.setOnClickListener(new ActionClickListener(this));
        // CancelClickListener decides what the cancel button does.
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * 设置取消按钮的文字
     */
    public void setCancelText(String text) {
        // A null or empty string keeps the layout's default text; the other text setters follow
        // the same rule.
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
    }

    /**
     * 设置同意按钮的文字
     */
    public void setActionText(String text) {
        if (!TextUtils.isEmpty(text)) {
            actionButton.setText(text);
        }
    }

    /**
     * 设置标题的文字
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * 设置内容的文字
     */
    public void setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // For example, "<b> Hi </b>" renders to " Hi " and trims to "Hi". The HTML is parsed
            // only to extract plain text, so styling is dropped.
            contentView.setText(Html.fromHtml(text).toString().trim());
        }
    }
    public void setContent1Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Extra content lines are made visible only when given text; otherwise they keep the
            // layout's visibility.
            content1View.setVisibility(View.VISIBLE);
            content1View.setText(Html.fromHtml(text).toString().trim());
        }
    }

    public void setContent2Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            content2View.setVisibility(View.VISIBLE);
            content2View.setText(Html.fromHtml(text).toString().trim());
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public static interface CloseListener {
        public void onClose();
    }

    public static interface CancelListener {
        public void onCancel();
    }

    public static interface ActionListener {
        public void onAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot dismiss the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

}
