/*
 * Runs the phone-number registration screen. It binds its widgets by resource name, sends clicks
 * to the presenter, and opens agreement pages in WebviewPageActivity. onAttach creates a
 * RegisterPresenter, whose constructor calls setPresenter, so the presenter field is filled before
 * the user can click. A get-code click asks the presenter for an SMS code, and onCodeSent then
 * starts a VerifyCodeTimer on that button. A register click needs the agreement box ticked, and it
 * also sends the name and ID inputs when the channel's real-name switch is 1. Other views navigate
 * to the account login or registration routes, and a back press goes to the first route.
 */
package cn.nordevik.sdk.register;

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
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.WebviewPageActivity;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.ui.weight.VerifyCodeTimer;
import cn.nordevik.sdk.util.ClickUtil;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.util.ShakeAnimator;

public class PhoneRegisterFragment extends BaseFragment<RegisterContract.Presenter> implements RegisterContract.View2 {
    /**
     * Package-visible so that AgreementFlashListener can toggle it during the shake.
     */
    CheckBox agreementCheckBox;
    private EditText codeInput;
    private EditText idNumberInput;
    private Button loginButton;
    private TextView privacyPolicyLabel;
    private TextView privacyPolicyLink;
    private EditText realNameInput;
    private LinearLayout tipsLayout;
    private TextView userAgreementLabel;
    private TextView userAgreementLink;
    private EditText phoneInput;
    private TextView accountLoginView;
    private Button getCodeButton;
    private LinearLayout identifyIdContainer;
    private TextView signUpView;
    private LinearLayout identifyContainer;
    /**
     * Time in milliseconds of the last register click that passed the agreement check. It is
     * updated even when the one-second guard drops the click.
     */
    private long lastClickTime = 0;
    /**
     * Set only by setPresenter, and onClick dereferences it without a null check.
     */
    private RegisterContract.Presenter presenter;

    @Override
    protected void initBeforeView() {
    }

    @Override
    public void onRegisterSuccess() {
    }

    /**
     * Binds every widget field by its resource id name. The real-name inputs are shown only when
     * channelInfo exists and its real-name switch is 1, and otherwise their visibility is left as
     * the layout sets it.
     */
    @Override
    protected void showPermissionTip() {
        this.phoneInput = (EditText) findViewById2(ResourceUtil2.getId(this.activity, "et_phone"));
        this.codeInput = (EditText) findViewById2(ResourceUtil2.getId(this.activity, "et_code"));
        this.getCodeButton = (Button) findViewById2(ResourceUtil2.getId(this.activity, "btn_get_code"));
        this.loginButton = (Button) findViewById2(ResourceUtil2.getId(this.activity, "btn_login"));
        this.accountLoginView = (TextView) findViewById2(ResourceUtil2.getId(this.activity, "tv_account_login"));
        this.signUpView = (TextView) findViewById2(ResourceUtil2.getId(this.activity, "tv_sign_up"));
        this.agreementCheckBox = (CheckBox) findViewById2(ResourceUtil2.getId(this.activity, "cb_login_acceptAgreement"));
        this.tipsLayout = (LinearLayout) findViewById2(ResourceUtil2.getId(this.activity, "ll_tips"));
        this.userAgreementLabel = (TextView) findViewById2(ResourceUtil2.getId(this.activity, "tv_user_agreement"));
        this.privacyPolicyLabel = (TextView) findViewById2(ResourceUtil2.getId(this.activity, "tv_privacy_policy"));
        this.identifyContainer = (LinearLayout) findViewById2(ResourceUtil2.getId(this.activity, "ll_identify_contianer"));
        this.identifyIdContainer = (LinearLayout) findViewById2(ResourceUtil2.getId(this.activity, "ll_identify_id_contianer"));
        this.realNameInput = (EditText) findViewById2(ResourceUtil2.getId(this.activity, "tv_register_real_name"));
        this.idNumberInput = (EditText) findViewById2(ResourceUtil2.getId(this.activity, "tv_register_real_name_id_number"));
        this.userAgreementLink = (TextView) findViewById2(ResourceUtil2.getId(this.activity, "user_agreement"));
        this.privacyPolicyLink = (TextView) findViewById2(ResourceUtil2.getId(this.activity, "privacy_policy"));
        if (HYService.channelInfo == null || HYService.channelInfo.getRealNameSwitch() != 1) {
            return;
        }
        // 0 is View.VISIBLE.
        this.identifyContainer.setVisibility(0);
        this.identifyIdContainer.setVisibility(0);
    }

    @Override
    protected void initParams() {
        // Selects the layout by name. The id lookups in showPermissionTip rely on this layout
        // containing those ids.
        setLayoutIdByName("hy_fragment_register_phone");
    }

    @Override
    protected void initListener() {
        // The agreement box starts unchecked whenever this runs, so consent must be given on this
        // screen.
        this.agreementCheckBox.setChecked(false);
    }

    @Override
    protected void initOther() {
        // Every registered view shares this fragment as its listener, and onClick tells them apart
        // by identity.
        this.getCodeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.accountLoginView.setOnClickListener(this);
        this.signUpView.setOnClickListener(this);
        this.agreementCheckBox.setOnClickListener(this);
        this.userAgreementLink.setOnClickListener(this);
        this.privacyPolicyLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // ClickUtil.isFastClick drops rapid repeats before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (this.getCodeButton == view) {
            // Passes 2 as pos together with the trimmed phone. The presenter validates the phone
            // before any request is made.
            this.presenter.sendVerifyCode(2, this.phoneInput.getText().toString().trim());
        } else if (this.loginButton == view) {
            // Without consent the click is refused: a toast is shown and the tips layout shakes
            // while AgreementFlashListener flashes the box.
            if (!this.agreementCheckBox.isChecked()) {
                showToast("请阅读并勾选界面底部协议");
                ShakeAnimator.shake(this.tipsLayout, new AgreementFlashListener(this));
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // A register click within 1000 ms of the previous one is dropped, but the timestamp
            // still moves. For example, with clicks at 0, 600 and 1200 ms, only the first passes,
            // because each later gap from the moved timestamp is 600 ms.
            if (currentTimeMillis - this.lastClickTime < 1000) {
                this.lastClickTime = currentTimeMillis;
                return;
            }
            this.lastClickTime = currentTimeMillis;
            // The agreement flag passed on is always true here, because the unchecked case has
            // already returned. With the real-name switch the inputs go untrimmed with type 5, and
            // otherwise the phone and code are trimmed and type 3 is used.
            if (HYService.channelInfo != null && HYService.channelInfo.getRealNameSwitch() == 1) {
                this.presenter.registerWithRealName(5, this.phoneInput.getText().toString(), this.codeInput.getText().toString(), this.realNameInput.getText().toString(), this.idNumberInput.getText().toString(), this.agreementCheckBox.isChecked());
            } else {
                this.presenter.registerByPhoneCode(3, this.phoneInput.getText().toString().trim(), this.codeInput.getText().toString().trim(), this.agreementCheckBox.isChecked());
            }
        } else if (this.accountLoginView == view) {
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
        } else if (this.signUpView == view) {
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/register", null);
        } else if (this.userAgreementLabel == view) {
            if (HYService.channelInfo == null || TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                showToast("获取隐私协议失败");
                return;
            }
            // Every web page opened from this fragment gets the URL extra and flag extra 1.
            Intent intent = new Intent(this.activity, WebviewPageActivity.class);
            intent.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
            intent.putExtra("flag", 1);
            startActivity(intent);
        } else if (this.privacyPolicyLabel == view) {
            if (HYService.channelInfo == null || TextUtils.isEmpty(HYService.channelInfo.getPolicyUrl())) {
                showToast("获取隐私协议失败");
                return;
            }
            Intent intent2 = new Intent(this.activity, WebviewPageActivity.class);
            intent2.putExtra("webview_url", HYService.channelInfo.getPolicyUrl());
            intent2.putExtra("flag", 1);
            startActivity(intent2);
        } else if (this.userAgreementLink == view) {
            if (HYService.channelInfo == null || TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                showToast("获取网络协议失败");
                return;
            }
            // Only the user-agreement link calls LoginActivity.incrementLoginCount, with 7, before
            // it opens the page.
            LoginActivity.incrementLoginCount(this.activity, 7);
            Intent intent3 = new Intent(this.activity, WebviewPageActivity.class);
            intent3.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
            intent3.putExtra("flag", 1);
            startActivity(intent3);
        } else if (this.privacyPolicyLink == view) {
            if (HYService.channelInfo == null || TextUtils.isEmpty(HYService.channelInfo.getPolicyUrl())) {
                showToast("获取隐私协议失败");
                return;
            }
            Intent intent4 = new Intent(this.activity, WebviewPageActivity.class);
            intent4.putExtra("webview_url", HYService.channelInfo.getPolicyUrl());
            intent4.putExtra("flag", 1);
            startActivity(intent4);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter's constructor calls setPresenter on this fragment, so the new object stays
        // reachable through the presenter field. initContext then gives it the application context
        // that its requests need.
        new RegisterPresenter(this).initContext();
    }

    @Override
    public void onCodeSent() {
        // A new timer is created for every successful send.
        new VerifyCodeTimer(this.getCodeButton).start();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "first", null);
        return true;
    }
}
