/*
 * Builds and shows one of three AlertDialog styles for an Activity and routes button and dismiss
 * events to an IDialogListener. show creates the dialog lazily and keeps it in the package-visible
 * dialog field. The helper listener classes in this package read that field, dismiss it and reset
 * it to null. Once it is null, the next show builds a new dialog for the given type. Two styles
 * wrap a NoticeView; the third uses the builder's message and two buttons.
 */
package cn.nordevik.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.nordevik.common.abs.innercallbacks.IDialogListener;
import com.nordevik.common.utils.misc.FLogger;

public class DialogManager {
    /**
     * Package-visible so the click and dismiss helpers can close it and clear it; while it is
     * non-null, show reuses it.
     */
    AlertDialog dialog;
    IDialogListener listener;
    /**
     * Placeholders only: the constructor always overwrites all three texts.
     */
    private String message = "你瞅啥?";
    private String positiveText = "瞅你咋的!";
    private String neutralText = "你再瞅试试?";
    private Activity activity;

    public DialogManager( Activity activity, String  message, String positiveText, String neutralText,IDialogListener listener) {
        this.message = message;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
        this.activity = activity;
        this.listener = listener;
    }

    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_CONFIRM = 2;
    public static final int TYPE_ALERT = 3;
    /**
     * The type is consulted only when no dialog is held; while one exists, show redisplays it
     * whatever type is passed. Exceptions from showing are logged, not rethrown.
     */
    public void show(int type){
        if(dialog == null){
            if(type == TYPE_NOTICE){
                dialog = createAlertDialog();
            }else if(type == TYPE_CONFIRM){
                dialog = createConfirmDialog();
            }else if(type == TYPE_ALERT){
                dialog = createNoticeDialog();
            }
        }
        try{
            if(!dialog.isShowing()){
                dialog.show();
            }else{
                FLogger.d("sdk", "dialog is showing...");
            }
        }catch (Exception e){
            FLogger.a("sdk",e);
        }

    }
    /**
     * Only hides a showing dialog; the field is cleared by the dismiss listeners where one is
     * attached.
     */
    public void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            FLogger.v("sdk", "disMiss");
            dialog.dismiss();
        }
    }
    private AlertDialog createNoticeDialog(){
        AlertDialog.Builder builder;
        // API 21 and above use the Material light alert theme and older versions Holo light; the
        // other two builders choose the same way.
        if(android.os.Build.VERSION.SDK_INT>= 21){
            builder = new AlertDialog.Builder(activity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setMessage(message);
        // Back or an outside touch also dismisses, reaching onDismiss without any click callback.
        builder.setCancelable(true);
        // The positive button reports clickCancel and the neutral button clickConfirm; each then
        // dismisses, so ManagerDismissListener follows with onDismiss.
        builder.setPositiveButton(positiveText, new CancelClickListener(this));
        builder.setNeutralButton(neutralText,new ConfirmClickListener(this));
        builder.setOnDismissListener(new ManagerDismissListener(this));
        return builder.create();
    }
    private AlertDialog createConfirmDialog(){
        AlertDialog.Builder builder;
        if(android.os.Build.VERSION.SDK_INT >= 21){
            builder = new AlertDialog.Builder(activity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
        }
        NoticeView noticeView = new NoticeView(activity);
        // message fills the NoticeView title and positiveText its content; neutralText is not used
        // by this style.
        noticeView.setTexts(message, positiveText,new ActionListener(this));
        // Not cancelable and without a dismiss listener, so ActionListener is the only path that
        // reports onDismiss and clears the field.
        builder.setCancelable(false);
        builder.setView(noticeView.getView());
        AlertDialog dialog = builder.create();
        return dialog;
    }
    private AlertDialog createAlertDialog(){
        AlertDialog.Builder builder;
        if(android.os.Build.VERSION.SDK_INT>=21){
            builder = new AlertDialog.Builder(activity,android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
        }
        final NoticeView noticeView = new NoticeView(activity);
        noticeView.setTexts(message, positiveText,new ConfirmListener(this));
        // A confirm click reports clickConfirm, and the dismissal that follows reports onDismiss
        // and clears the field.
        builder.setOnDismissListener(new DialogDismissListener(this));
        builder.setView(noticeView.getContainer());
        return builder.create();
    }
}
