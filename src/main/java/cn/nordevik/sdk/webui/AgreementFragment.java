/*
 * Shows a consent screen built from its arguments: a description, a title and two links that open
 * a page viewer on the privacy or user agreement URL. Accepting writes a flag to the fusion_config
 * preferences, closes the host activity and broadcasts cn.game.sdk.init. Declining does the same
 * without the flag when loginMode is 0, and otherwise only shows a dialog that leaves the screen
 * open. preInit reads the arguments, bindViews finds the views, initData fills the text and
 * setupListeners attaches this class as the click listener, so views must be bound before the last
 * two run.
 */
package cn.nordevik.sdk.webui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordevik.common.components.HYNoticeActivity;
import com.nordevik.common.ui.base.BaseFragment;

import com.nordevik.common.utils.misc.ResourceHelper;

import java.util.Locale;

public class AgreementFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled from the arguments in preInit; each is null if its key was not supplied.
     */
    private String desc, title, privacyUrl, userAgreementUrl;
    private int loginMode;
    TextView descView;
    TextView titleView;
    TextView privacyView;
    TextView userAgreementView;
    Button okButton;
    Button cancelButton;

    /**
     * These keys must match the ones read back in preInit; isLogin is stored under is_login and
     * later decides what declining does.
     */
    public static AgreementFragment newInstance(String desc, String title, String user_agreement, String privacy, int isLogin) {
        Bundle savedInstanceState = new Bundle();
        AgreementFragment fragment = new AgreementFragment();
        savedInstanceState.putString("desc", desc);
        savedInstanceState.putString("title", title);
        savedInstanceState.putString("user_agreement", user_agreement);
        savedInstanceState.putString("privacy", privacy);
        savedInstanceState.putInt("is_login", isLogin);
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    protected void preInit() {
        desc = getArguments().getString("desc");
        title = getArguments().getString("title");
        userAgreementUrl = getArguments().getString("user_agreement");
        privacyUrl = getArguments().getString("privacy");
        loginMode = getArguments().getInt("is_login");
        // An empty or null description closes the host activity, but preInit does not return
        // early, so the remaining hooks may still run.
        if (TextUtils.isEmpty(desc)) {
            finishHostActivity();
        }
    }

    @Override
    protected void bindViews() {
        descView = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_desc"));
        titleView = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_title"));
        privacyView = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_privacy"));
        userAgreementView = (TextView) findViewById(ResourceHelper.getInstance().getIdId("tv_user_agreement"));

        okButton = (Button) findViewById(ResourceHelper.getInstance().getIdId("btn_ok"));
        cancelButton = (Button) findViewById(ResourceHelper.getInstance().getIdId("btn_cancle"));
    }

    @Override
    protected void initData() {
        descView.setText(desc);
        titleView.setText(title);
    }

    @Override
    protected void setupListeners() {
        privacyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the inflater does not apply the root element's XML
        // layout params.
        return inflater.inflate(ResourceHelper.getInstance().getLayoutId("base_help"), null);
    }

    @Override
    public void onClick(View v) {
        // All four views share this listener, and each one is matched by identity against the
        // fields set in bindViews.
        if (v == cancelButton) {
            // With loginMode 0, declining acts like accepting except that the agreen_protocol flag
            // is never written.
            if (loginMode == 0) {
                finishHostActivity();
                Intent intent = new Intent();
                intent.setAction("cn.game.sdk.init");
                getActivity().sendBroadcast(intent);
            } else {

                // For any other loginMode the screen stays open; both dialog buttons have null
                // listeners, so either one only dismisses the dialog, and the title is inserted
                // into the message.
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage(String.format(Locale.CHINA, "您确定拒绝%s吗?拒绝无法进入游戏...", title)).setPositiveButton("取消", null).setNegativeButton("确定", null).show();
            }
        } else if (v == okButton) {
            // apply updates the in-memory preferences at once and writes to disk later, so reads
            // in this process after the broadcast already see true.
            getActivity().getSharedPreferences("fusion_config", Context.MODE_PRIVATE).edit().putBoolean("agreen_protocol", true).apply();
            finishHostActivity();
            Intent intent = new Intent();
            intent.setAction("cn.game.sdk.init");
            getActivity().sendBroadcast(intent);
        } else if (v == privacyView) {
            // Both links open the same viewer activity and differ only in the url extra.
            Intent intent = new Intent(getContext(), HYNoticeActivity.class);
            intent.putExtra("url", privacyUrl);
            intent.putExtra("type", 2);
            getContext().startActivity(intent);
        } else if (v == userAgreementView) {
            Intent intent = new Intent(getContext(), HYNoticeActivity.class);
            intent.putExtra("url", userAgreementUrl);
            intent.putExtra("type", 2);
            getContext().startActivity(intent);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Always reports the back press as handled, and this fragment takes no action on it.
        return true;
    }
}
