/*
 * Shows the phone and SMS-code login screen. The get-code button asks the presenter for a code,
 * and a sent code starts a countdown on that button. Login calls verifySmsCode only while the
 * agreement box is checked; otherwise a toast shows and the tips row shakes through
 * AgreementAnimationListener. PhoneTextWatcher clears the box on every phone edit, so consent has
 * to be given again after changing the number. Other links open account login or registration
 * through NavigationManager routes, or show agreement and privacy pages from HYService.channelInfo
 * in WebviewPageActivity. The back key returns to the first page.
 */
package cn.nordevik.sdk.login.phone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.login3.LoginContract;
import cn.nordevik.sdk.login3.LoginPresenter;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.WebviewPageActivity;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.ui.weight.VerifyCodeTimer;
import cn.nordevik.sdk.util.ClickUtil;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.util.ShakeAnimator;

/**
 * 快速登陆
 */
public class PhoneLoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View2 {

    /**
     * 手机号输入框
     */
    private EditText phoneEdit;

    /**
     * 验证码输入框
     */
    private EditText codeEdit;

    /**
     * 获取验证码按钮
     */
    private Button getCodeButton;

    /**
     * 登陆按钮
     */
    private TextView loginButton;

    /**
     * Set through setPresenter and used by onClick, so it must be in place before the first click.
     */
    private LoginContract.Presenter presenter;

    private long lastClickTime = 0;

    /**
     * 账号登录
     */
    private TextView accountLoginView;

    /**
     * 账号注册
     */
    private TextView registerView;

    /**
     * 分隔线
     */
    private View dividerLine;

    /**
     * 同意协议复选框
     */
    CheckBox agreementCheckBox;

    /**
     * 用户协议
     */
    private TextView userAgreementView;

    /**
     * 隐私政策
     */
    private TextView privacyPolicyView;

    /**
     * 提示布局
     */
    private LinearLayout tipsLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Presenter and its context are created as soon as the fragment attaches, before any
        // button can be clicked.
        new LoginPresenter(this).initContext();
    }

    @Override
    protected void initBeforeView() {
    }

    @Override
    protected void showPermissionTip() {
        // Binds each view by resource name. initListener, initOther and onClick dereference these
        // fields, so they rely on this having run first.
        phoneEdit = (EditText) findViewById2(ResourceUtil2.getId(activity, "et_phone"));
        codeEdit = (EditText) findViewById2(ResourceUtil2.getId(activity, "et_code"));
        getCodeButton = (Button) findViewById2(ResourceUtil2.getId(activity, "btn_get_code"));
        loginButton = (Button) findViewById2(ResourceUtil2.getId(activity, "btn_login"));
        accountLoginView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_account_login"));
        registerView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_account_register"));
        dividerLine = findViewById2(ResourceUtil2.getId(activity, "v_line"));
        agreementCheckBox = (CheckBox) findViewById2(ResourceUtil2.getId(activity, "cb_login_acceptAgreement"));
        userAgreementView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_user_agreement"));
        privacyPolicyView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_privacy_policy"));
        this.tipsLayout = (LinearLayout) findViewById2(ResourceUtil2.getId(activity, "ll_tips"));
    }

    @Override
    protected void initParams() {
        // Layout is looked up by name through the base class.
        setLayoutIdByName("hy_fragment_login_phone");
    }

    @Override
    protected void initListener() {
        // 根据注册方式决定是否显示注册入口
        if (null != HYService.channelInfo && HYService.channelInfo.getCanRegister() == 0) {
            // 隐藏注册按钮
            registerView.setVisibility(View.GONE);
            // 隐藏分割线
            dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOther() {
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountLoginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        // Every clickable view shares onClick, which tells them apart by reference.
        privacyPolicyView.setOnClickListener(this);

        // 为输入框添加文本监听器
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // 防止快速点击
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Requesting a code passes type 1 and the trimmed phone, and does not require the
        // agreement box.
        if (getCodeButton == v) {
            // 获取验证码
            presenter.requestSmsCode(1, phoneEdit.getText().toString().trim());
        } else if (loginButton == v) {
            // 是否同意协议
            if (!agreementCheckBox.isChecked()) {
                // Login is refused without the agreement box checked.
                this.showToast("请阅读并勾选界面底部协议");
                // 抖动协议提示
                ShakeAnimator.shake(tipsLayout, new AgreementAnimationListener(this));
                return;
            }
            // Phone and code are both trimmed, and type 2 is passed for verification.
            presenter.verifySmsCode(2, phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
        } else if (accountLoginView == v) {
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
        } else if (registerView == v) {
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/register", null);
        } else if (userAgreementView == v) {
            // The page opens only when channelInfo holds a non-empty agreement URL; a missing one
            // shows a toast instead.
            if (null != HYService.channelInfo && !TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                // The login count is bumped with 7 only for the user agreement; the privacy policy
                // path has no such call.
                LoginActivity.incrementLoginCount(activity, 7);
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                // WebviewPageActivity receives the page through the webview_url extra, along with
                // flag 1.
                intent.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToast("获取网络协议失败");
            }
        } else if (privacyPolicyView == v) {
            // Same check and extras as the agreement path, using the policy URL instead.
            if (null != HYService.channelInfo && !TextUtils.isEmpty(HYService.channelInfo.getPolicyUrl())) {
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", HYService.channelInfo.getPolicyUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToast("获取隐私协议失败");
            }
        }
    }

    @Override
    public void onSmsCodeSent() {
        // No loading dialog is opened for the code request here, so nothing needs dismissing.
        new VerifyCodeTimer(getCodeButton).start();
    }

    @Override
    public void onVerifySuccess() {

    }

    /**
     * Errors only show a toast, and the page stays open so the user can retry.
     */
    @Override
    public void showError(String msg) {
        this.showToast(msg);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true after navigating keeps the back press from doing anything more here.
        NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "first", null);
        return true;
    }
}
