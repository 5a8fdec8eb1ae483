/*
 * Runs the account sign-in and registration screen, which DefaultSignInFragment reuses unchanged.
 * showPermissionTip looks up the views and, when channelInfo enables real-name registration, shows
 * the name and ID-number rows. initListener pre-fills a random account id and optionally a visible
 * random password; initOther wires clicks and the password eye listeners. The button path checks
 * the agreement box and debounces, then either calls the presenter directly or, at most once per
 * 24 hours, asks for storage write permission and lets IdentifyConfirmCallback make the call.
 */
package cn.nordevik.sdk.account2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.PasswordTransformation;
import cn.nordevik.sdk.util.PrefsStore;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.util.ScreenshotUtils;
import cn.nordevik.sdk.util.ShakeAnimator;

public class SignInFragment extends BaseFragment<SignContract.SignPresenter> implements SignContract.SignView {


    private TextView tvSignByPhone;
    private TextView tvLoginById;

    private TextView tvUserAgreement;
    private TextView tvPrivacyPolicy;
    private LinearLayout llIdentifyContainer;
    private LinearLayout llIdentifyIdContainer;
    private LinearLayout llTips;
    private Button btnLogin;
    /**
     * Millisecond time of the last sign-in button press, used by the 1-second debounce in onClick.
     */
    private long lastClickTime = 0;

    /**
     * Package-private, like the fields below, so IdentifyConfirmCallback, the agreement shake
     * listener and the password listeners can read or change them.
     */
    SignContract.SignPresenter presenter;
    CheckBox cbAcceptAgreement;
    EditText etUserId;
    EditText etUserPwd;
    EditText etRealName;
    EditText etIdNumber;
    /**
     * Current right-hand eye icon of the password field; PasswordTextWatcher creates it lazily and
     * PasswordToggleTouchListener replaces it.
     */
    Drawable eyeDrawable;
    /**
     * True while the password shows in clear; initListener sets it when it pre-fills a visible
     * random password, so the first eye tap masks it.
     */
    boolean passwordVisible = false;

    @Override
    protected void showPermissionTip() {
        etUserId = (EditText) findViewById2(ResourceUtil2.getId(activity,"et_sign_userId"));
        etUserId.setTransformationMethod(new PasswordTransformation());
        etUserPwd = (EditText) findViewById2(ResourceUtil2.getId(activity,"et_sign_userPwd"));
        tvSignByPhone = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_sign_by_phone"));
        tvLoginById = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_login_by_id"));
        btnLogin = (Button) findViewById2(ResourceUtil2.getId(activity,"btn_login"));
        cbAcceptAgreement = (CheckBox) findViewById2(ResourceUtil2.getId(activity,"cb_login_acceptAgreement"));
        llTips = (LinearLayout) findViewById2(ResourceUtil2.getId(activity,"ll_tips"));
        tvUserAgreement = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_user_agreement"));
        tvPrivacyPolicy = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_privacy_policy"));
        llIdentifyContainer = (LinearLayout) findViewById2(ResourceUtil2.getId(activity,"ll_identify_contianer"));
        llIdentifyIdContainer = (LinearLayout) findViewById2(ResourceUtil2.getId(activity,"ll_identify_id_contianer"));
        etRealName = (EditText) findViewById2(ResourceUtil2.getId(activity,"tv_register_real_name"));
        etIdNumber = (EditText) findViewById2(ResourceUtil2.getId(activity,"tv_register_real_name_id_number"));
        // With no channelInfo the real-name rows keep their layout visibility; only
        // getRealNameRegister() == 1 shows them, the same test the button path uses to choose
        // registerWithRealName.
        if (HYService.channelInfo == null) {

        } else {
            if (HYService.channelInfo.getRealNameRegister() == 1) {
                llIdentifyContainer.setVisibility(View.VISIBLE);
                llIdentifyIdContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initParams() {
        setLayoutIdByName("hy_fragment_register_account");
    }
    @Override
    public boolean onBackPressed() {
       // With no activity or a null fragment list, the activity is finished and the event
       // consumed.
       if(activity != null && activity.getSupportFragmentManager().getFragments() != null) {
           int fragmentSize = activity.getSupportFragmentManager().getFragments().size();
           Logger2.debug("size=="+fragmentSize);
           // Example: two fragments gives size 2 and defers to the base class; one fragment gives
           // size 1 and navigates to the "first" route.
           if(fragmentSize > 1) {
               return super.onBackPressed();
           } else {
               NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "first", null);
               return true;
           }
       } else {
           finishActivity();
           return true;
       }
    }
    @Override
    protected void initListener() {

        // Each run of initListener replaces the field's text with a new 7-character random id.
        String userId = ClickUtil.randomString(7);
        etUserId.setText(userId);

        // With getRegAutoPwdCfg() == 1, a 5-character random password is pre-filled and shown in
        // clear, and passwordVisible is set to match; otherwise the field keeps its layout
        // defaults.
        if (HYService.channelInfo != null && HYService.channelInfo.getRegAutoPwdCfg() == 1) {
            String password = ClickUtil.randomString(5);
            etUserPwd.setText(password);
            etUserPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;

        }
        // The sign-in button becomes visible only when the channel config says so; otherwise its
        // layout visibility stands.
        if (HYService.channelInfo != null && HYService.channelInfo.getShowLoginButton() == 1) {
            btnLogin.setVisibility(View.VISIBLE);
        }

        cbAcceptAgreement.setChecked(false);

    }

    @Override
    protected void initBeforeView() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new LoginPresenter(this).initContext();
    }

    @Override
    protected void initOther() {
        btnLogin.setOnClickListener(this);
        cbAcceptAgreement.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvSignByPhone.setOnClickListener(this);
        tvLoginById.setOnClickListener(this);

        // The touch listener and the text watcher share eyeDrawable and passwordVisible on this
        // fragment, which keeps the icon and the input type in step.
        etUserPwd.setOnTouchListener(new PasswordToggleTouchListener(this));

        etUserPwd.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // The global fast-click check runs first; the sign-in button also has its own 1-second
        // debounce below.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (tvSignByPhone == v) {
            // incrementLoginCount records 4 for the phone link and 1 for the id link before
            // navigating.
            LoginActivity.incrementLoginCount(activity, 4);
            if (HYService.phoneLogin) {
                // 关闭了手机号码注册，只能发起登录请求
                NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "phone/login/auth", null);
            } else {
                // 直接注册并登录
                NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "phone/register", null);
            }
        } else if (tvLoginById == v) {
            LoginActivity.incrementLoginCount(activity, 1);
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
        }
        else if (btnLogin == v) {
            if (!cbAcceptAgreement.isChecked()) {
                showToast("请阅读并勾选界面底部协议");
                // The listener ticks the box while the tips row shakes and unticks it afterwards,
                // so the box is unticked again once the shake ends.
                ShakeAnimator.shake(llTips, new AgreementAnimationListener(this));
                return;
            }


            long curTime = System.currentTimeMillis();
            // Example: presses at 10,000 and 10,600 ms drop the second and move lastClickTime to
            // 10,600, so a third press at 11,300 is also dropped (700 ms). Each dropped press
            // pushes the window forward.
            if (curTime - lastClickTime < 1000) {
                lastClickTime = curTime;
                return;
            }
            lastClickTime = curTime;

            // Seconds, to match the value stored under hy_request_wr, the key FastRegisterFragment
            // also uses.
            long ts = System.currentTimeMillis() / 1000;
            long requestIdentify = PrefsStore.getLong(getContext(), "hy_request_wr");
            // Example: a stored 1,000,000 with now 1,086,400 gives exactly 86,400 and still skips
            // the prompt; one second later it prompts again.
            if ((ts - requestIdentify) <= 24 * 60 * 60 && requestIdentify != 0) {
                // 已经申请过，不再弹出权限授权框
                if (HYService.channelInfo != null && HYService.channelInfo.getRealNameRegister() == 1) { // 是否启用实名注册:0.不启用;1.启用
                    // Both calls pass cbAcceptAgreement.isChecked(), which is true here because
                    // the unticked case returned above.
                    presenter.registerWithRealName(4,
                            etUserId.getText().toString().trim(),
                            etUserPwd.getText().toString().trim(),
                            etRealName.getText().toString().trim(),
                            etIdNumber.getText().toString().trim(),
                            cbAcceptAgreement.isChecked());
                } else {
                    presenter.loginByAccount(1, 0, etUserId.getText().toString().trim(), etUserPwd.getText().toString().trim(), cbAcceptAgreement.isChecked());
                }
            } else {
                // Stored before the prompt, so the day-long window starts whatever the answer.
                PrefsStore.putLong(getContext(), "hy_request_wr", ts);


                boolean withoutDeny = false;
                String[] necessaryPermissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // IdentifyConfirmCallback reads the fields again when the prompt is answered and
                // makes the presenter call from there.
                requestAppPermissions(necessaryPermissions, withoutDeny, new IdentifyConfirmCallback(this));
            }

        } else if (tvUserAgreement == v) {
            // Both links open WebviewPageActivity with the channel URL and flag 1; a missing
            // channelInfo or an empty URL shows a toast instead.
            if (HYService.channelInfo != null && !TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToast("获取隐私协议失败");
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
     * Dismisses any loading dialog first, then shows msg as a toast.
     */
    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        showToast(msg);
    }

    /**
     * The screenshot is named after the current seconds timestamp; any Exception is printed and
     * not rethrown.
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
     * Receives the presenter instance; onClick and IdentifyConfirmCallback both call through this
     * field.
     */
    @Override
    public void setPresenter(SignContract.SignPresenter presenter) {
        this.presenter = presenter;
    }

}
