/*
 * Shows a non-cancelable agreement dialog whose layout and view ids are looked up by name through
 * ResourceHelper. Its title and description come from a ConfigBean. The OK and cancel buttons
 * report to an AgreementListener, and two text links open HYNoticeActivity with the notice's
 * privacy or protocol URL. The notice must be set before the first show for its texts to appear,
 * since onCreate reads it only then.
 */
package cn.nordevik.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordevik.common.bean.ConfigBean;
import com.nordevik.common.components.HYNoticeActivity;

import com.nordevik.common.utils.misc.ResourceHelper;

public class AgreementDialog extends AlertDialog implements View.OnClickListener {
    TextView titleView;
    TextView descView;
    TextView userAgreementView;
    TextView privacyView;
    Button okButton;
    Button cancelButton;
    private ConfigBean notice;
    private AgreementListener listener;
    public AgreementDialog(Context context){
        // Defaults to the Holo light theme.
        this(context, THEME_HOLO_LIGHT);
    }
    public AgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setNotice(ConfigBean notice) {
        this.notice = notice;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cannot cancel it; closing goes through the click handling below.
        setCancelable(false);
        setContentView(ResourceHelper.getInstance().getLayoutId("base_help"));
        descView = findViewById(ResourceHelper.getInstance().getIdId("tv_desc"));
        titleView = findViewById(ResourceHelper.getInstance().getIdId("tv_title"));
        privacyView = findViewById(ResourceHelper.getInstance().getIdId("tv_privacy"));
        userAgreementView = findViewById(ResourceHelper.getInstance().getIdId("tv_user_agreement"));
        okButton = findViewById(ResourceHelper.getInstance().getIdId("btn_ok"));
        cancelButton = findViewById(ResourceHelper.getInstance().getIdId("btn_cancle"));
        privacyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Without a notice, the layout's own texts stay in place.
        if(notice != null){
            descView.setText(notice.getDesc());
            titleView.setText(notice.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel with a notice whose isLogin is 0 is treated as confirm and dismisses. Otherwise,
        // including when there is no notice, onCancel runs and the dialog stays open, leaving
        // dismissal to the listener. With no listener, cancel does nothing.
        if(v == cancelButton){
            if(listener != null){
               if(notice != null){
                   if(notice.getIsLogin() == 0){
                       listener.onConfirm(this);
                       dismiss();
                   }else {
                       listener.onCancel(this);
                   }
               }else{
                   listener.onCancel(this);
               }
            }
        }else if(v == okButton){
            // OK always dismisses, whether or not a listener is set.
            if(listener != null){
                listener.onConfirm(this);
            }
            dismiss();
        }else if(v == privacyView && notice != null){
            Intent privacy = new Intent(getContext(), HYNoticeActivity.class);
            // The agreement links do nothing until a notice is set.
            privacy.putExtra("url", notice.getBePrivacy());
            // Both links start the same activity with type 2 and differ only in the url extra.
            privacy.putExtra("type", 2);
            getContext().startActivity(privacy);
        }else if(v == userAgreementView && notice != null){
            Intent privacy = new Intent(getContext(), HYNoticeActivity.class);
            privacy.putExtra("url", notice.getBeProtocol());
            privacy.putExtra("type", 2);
            getContext().startActivity(privacy);
        }
    }

    /**
     * Receives this dialog so the handler can dismiss it, which matters after onCancel because
     * that path does not dismiss.
     */
    public interface AgreementListener{
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
