/*
 * Drives a one-tap account registration screen. showPermissionTip looks up the views that
 * initListener and initOther then use, so it must run before them. initListener fills a random
 * account name and, when the channel config asks for it, a random visible password. onAttach
 * builds a LoginPresenter for this view, and presenter is filled only through setPresenter. A
 * register click requires the agreement box, then either calls the presenter directly or, at most
 * once per 24 hours, asks for storage write permission and lets FastRegisterConfirmCallback make
 * the same call.
 */
package cn.nordevik.sdk.account2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.WebviewPageActivity;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.util.ClickUtil;
import cn.nordevik.sdk.util.PasswordTransformation;
import cn.nordevik.sdk.util.PrefsStore;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.util.ScreenshotUtils;
import cn.nordevik.sdk.util.ShakeAnimator;

public class FastRegisterFragment extends BaseFragment<SignContract.SignPresenter> implements SignContract.SignView {


    private Button btnRegister;
    private TextView tvLoginLink;
    private TextView tvUserAgreement;
    private TextView tvPrivacyPolicy;

    /**
     * Package-private so FastRegisterConfirmCallback can reach it; it must be set through
     * setPresenter before any register click reaches it.
     */
    SignContract.SignPresenter presenter;
    /**
     * These fields are package-private so the confirm callback and the shake listener can read the
     * fields and toggle the checkbox.
     */
    EditText etUsername;
    EditText etPassword;
    CheckBox cbAcceptAgreement;
    private LinearLayout llTips;

    @Override
    protected void showPermissionTip() {
        etUsername = (EditText) findViewById2(ResourceUtil2.getId(activity,"et_register_account_username"));
        etPassword = (EditText) findViewById2(ResourceUtil2.getId(activity,"et_register_account_pwd"));
        btnRegister = (Button) findViewById2(ResourceUtil2.getId(activity,"btn_register_account_register"));
        tvLoginLink = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_register_account_login"));
        cbAcceptAgreement = (CheckBox) findViewById2(ResourceUtil2.getId(activity,"cb_login_acceptAgreement"));
        tvUserAgreement = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_user_agreement"));
        tvPrivacyPolicy = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_privacy_policy"));
        llTips = (LinearLayout) findViewById2(ResourceUtil2.getId(activity,"ll_tips"));
    }
    @Override
    protected void initParams() {
        setLayoutIdByName("hy_fragment_fast_register_account");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new LoginPresenter(this).initContext();
    }

    @Override
    protected void initListener() {
        // Applies the project's PasswordTransformation to the generated name and makes the field
        // unfocusable, so the random 7-character value from ClickUtil.randomString is not typed
        // over.
        etUsername.setTransformationMethod(new PasswordTransformation());
        etUsername.setFocusable(false);
        String userId = ClickUtil.randomString(7);
        etUsername.setText(userId);

        // When channelInfo exists and getRegAutoPwdCfg() returns 1, a 5-character random password
        // is pre-filled as plain text. Otherwise the field starts with a masked password input
        // type. In both cases the field stays focusable so the user can edit it.
        if (HYService.channelInfo != null && HYService.channelInfo.getRegAutoPwdCfg() == 1) {
            String password = ClickUtil.randomString(5);
            etPassword.setText(password);
            etPassword.setFocusable(true);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setFocusable(true);
        }

        // Starts unticked, so the register button does nothing until the user ticks the agreement.
        cbAcceptAgreement.setChecked(false);
    }

    @Override
    protected void initOther() {
        // All five views share this fragment's onClick, which tells them apart by identity.
        btnRegister.setOnClickListener(this);
        tvLoginLink.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        cbAcceptAgreement.setOnClickListener(this);
    }


    /**
     * Back always goes to the "first" route and consumes the event instead of popping the fragment
     * stack.
     */
    @Override
    public boolean onBackPressed() {
        NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "first", null);
        return true;
    }


    @Override
    protected void initBeforeView() {

    }

    @Override
    public void onClick(View v) {
        // The fast-click check gates every branch, so a rapid second tap on any of these views is
        // dropped.
        if (ClickUtil.isFastClick()) return;

        if (tvLoginLink == v) {
            // incrementLoginCount is called with 1 here and with 7 for the user agreement link;
            // the privacy link records nothing.
            LoginActivity.incrementLoginCount(activity, 1);
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
        } else if (btnRegister == v) {

            // 检测勾选协议
            if (!cbAcceptAgreement.isChecked()) {
                showToast("请阅读并勾选界面底部协议");
                // Shakes the tips row while the listener flickers the checkbox, then returns
                // without sending any request.
                ShakeAnimator.shake(llTips, new FastRegisterAgreementAnimationListener(this));
                return;
            }


            // ts is in seconds, the same unit stored under hy_request_wr, the key SignInFragment
            // also reads and writes.
            long ts = System.currentTimeMillis() / 1000;
            long requestIdentify = PrefsStore.getLong(getContext(), "hy_request_wr");
            // Example: a stored 1,000,000 with now 1,050,000 gives 50,000, which is at most
            // 86,400, so the presenter is called directly. A stored value of 0 always takes the
            // permission path.
            if ((ts - requestIdentify) <= 24 * 60 * 60 && requestIdentify != 0) {
                // 已经申请过，不再弹出权限授权框
                presenter.loginByAccount(1, 1, etUsername.getText().toString().trim(), etPassword.getText().toString().trim(), true);
            } else {
                // The timestamp is written before the prompt, so the 24-hour window starts however
                // the prompt is answered.
                PrefsStore.putLong(getContext(), "hy_request_wr", ts);

                boolean withoutDeny = false;
                String[] necessaryPermissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE

                };
                // The callback reads the username and password fields when the prompt is answered,
                // not when the button was pressed.
                requestAppPermissions(necessaryPermissions, withoutDeny, new FastRegisterConfirmCallback(this));
            }

        }  else if (tvUserAgreement == v) {
            // Opens the channel's URL in WebviewPageActivity with flag 1; a missing channelInfo or
            // an empty URL only shows a toast.
            if (HYService.channelInfo != null && !TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                LoginActivity.incrementLoginCount(activity, 7);
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToast("获取网络协议失败");
            }

        }
        else if (tvPrivacyPolicy == v) {
            if (HYService.channelInfo != null && !TextUtils.isEmpty(HYService.channelInfo.getPolicyUrl())) {
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", HYService.channelInfo.getPolicyUrl());
                intent.putExtra("flag", 1);

                startActivity(intent);
            } else {
                showToast("获取隐私协议失败");
            }
        }
    }

    /**
     * Captures the activity's screen and saves it under the current seconds timestamp as its name;
     * any Exception is printed and not rethrown.
     */
    @Override
    public void saveScreenshot() {
        try{
            long ts = System.currentTimeMillis() / 1000;
            Bitmap bitmap = ScreenshotUtils.capture(activity);
            ScreenshotUtils.save(activity, ts+"", bitmap);
        }catch (Exception e){
            e.printStackTrace();

        }

    }


    /**
     * Dismisses any loading dialog first, then shows msg as a toast.
     */
    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        showToast(msg);
    }

    /**
     * Receives the presenter instance; every presenter call in this fragment and its confirm
     * callback goes through this field.
     */
    @Override
    public void setPresenter(SignContract.SignPresenter presenter) {
        this.presenter = presenter;
    }
}
