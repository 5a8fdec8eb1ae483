/*
 * Shows a full-screen, non-cancelable confirmation dialog with a title, a description and one
 * action button, all looked up by resource name at runtime. The static showConfirmDialog builds
 * the dialog, sizes its window and shows it. Showing triggers onCreate, which inflates the
 * configured confirm layout; initViews then binds the three views and fills in any non-empty text.
 * Pressing the button passes this dialog to the listener and then dismisses it.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.nordevik.sdk.ui.ResourceNames;

public class ConfirmDialog3 extends AlertDialog implements View.OnClickListener {

    private String titleText;
    private String descText;
    private String actionText;
    private TextView tvTitle;
    private TextView tvDesc;
    private Button btnAction;
    private ConfirmListener listener;
    private Activity activity;

    public interface ConfirmListener{
        void onAction(Dialog dialog);
    }

    protected ConfirmDialog3(Activity context,String titleText, String descText, String actionText, ConfirmListener listener) {
        // The theme id comes from the configured dialog style name in the host app's package.
        // getIdentifier returns 0 when no style has that name.
        super(context, context.getResources().getIdentifier(ResourceNames.getInstance().getStyleNames().getDialogStyle(), "style", context.getPackageName()));
        this.titleText=titleText;
        this.descText=descText;
        this.actionText=actionText;
        this.activity=context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the activity field, so it depends on onCreate running before onStop or
        // onDetachedFromWindow clear that field.
        setContentView(getContext().getResources().getIdentifier(ResourceNames.getInstance().getLayoutNames().getConfirmLayout(), "layout", activity.getPackageName()));
        initViews();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This drops the activity reference once the dialog leaves the window. onCreate, the only
        // reader, has already run by then for this instance.
        activity = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity = null;
    }

    private void initViews() {
        tvTitle =findViewById(getContext()
                .getResources().getIdentifier("tvTitle", "id", getContext().getPackageName()));
        tvDesc  =findViewById(getContext()
                .getResources().getIdentifier("tvDesc", "id", getContext().getPackageName()));
        btnAction = findViewById(getContext()
                .getResources().getIdentifier("btn_action", "id", getContext().getPackageName()));

        btnAction.setOnClickListener(this);

        // A null or empty string keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(titleText)){
            tvTitle.setText(titleText);
        }
        if(!TextUtils.isEmpty(descText)){
            tvDesc.setText(descText);
        }
        if(!TextUtils.isEmpty(actionText)){
            btnAction.setText(actionText);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The button id is resolved again on each click because no id is stored. Clicks on any
        // other view do nothing.
        int btn_action = getContext().getResources().getIdentifier("btn_action", "id", getContext().getPackageName());
        if(id ==btn_action){
            if(listener !=null){
                // The listener runs before dismiss, so it still receives a showing dialog.
                listener.onAction(this);
            }
            dismiss();
        }
    }


    public static AlertDialog showConfirmDialog(Activity context,String titleText, String descText, String actionText,ConfirmListener listener){
        ConfirmDialog3 dialog = new ConfirmDialog3(context,titleText, descText, actionText,listener);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity= Gravity.CENTER;
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.MATCH_PARENT;
        // The attributes are set before show so the window is centred and fills the screen.
        dialog.getWindow().setAttributes(lp);
        // The back key cannot close the dialog, so only the action button dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
