/*
 * Wraps an android.app.Dialog around content supplied by a subclass and centres it in a
 * full-window RelativeLayout. The constructor chooses the theme, builds that layout, keeps the
 * soft keyboard hidden and stretches the window. The public methods then forward to the Dialog,
 * and the setters return this so calls can be chained. getStyleRes and createContentView run
 * inside the superclass constructor, before any subclass field initializers, so they must not
 * depend on subclass fields.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.util.ResourceUtil2;

public abstract class BaseDialog {
    protected Context context;
    protected Dialog dialog;
    private Display display;

    public BaseDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // A style id of zero falls back to a style looked up by name, using getPrimaryName of
        // ResourceNames' dialog theme.
        if (getStyleRes()==0){
            dialog = new Dialog(context, ResourceUtil2.getResourceId(context, "style", ResourceNames.getInstance().getDialogTheme().getPrimaryName()));
        }else {
            dialog = new Dialog(context, getStyleRes());
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        // This is a new params object: the first one sized the root, and this one centres the
        // content view inside it.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(createContentView(),params);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The window is stretched to full size, so the content is centred over the whole window
        // area.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    protected abstract int getStyleRes();

    protected abstract View createContentView();

    public BaseDialog setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public BaseDialog setOnDismissListener(DialogInterface.OnDismissListener listener){
        dialog.setOnDismissListener(listener);
        return this;
    }
}
