/*
 * Login entry screen offering quick register, phone login, account login and links to the user
 * agreement and privacy policy. initParams picks the layout by name, and showPermissionTip looks
 * the views up by resource name. initListener may hide the quick-register row and initOther
 * attaches click listeners, and both use fields set in showPermissionTip, so it must run before
 * them. onClick routes by view identity to NavigationManager routes or to WebviewPageActivity,
 * using flags from HYService.channelInfo.
 */
package cn.nordevik.sdk.login3;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.WebviewPageActivity;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.util.ClickUtil;
import cn.nordevik.sdk.util.ResourceUtil2;

public class LoginFragment extends BaseFragment<LoginContract.Presenter> {
    private ImageButton fastRegisterButton;
    private ImageButton phoneRegisterButton;
    private ImageButton accountRegisterButton;
    private TextView userAgreementText;
    private CheckBox agreementBox;
    private TextView privacyPolicyText;
    private LinearLayout fastRegisterLayout;
    private LinearLayout tipsLayout;

    @Override
    protected void showPermissionTip() {
        Log.d("TAG", "findViewById: ");
        fastRegisterButton = findViewByName("hy_login_account_fast_register");
        phoneRegisterButton = findViewByName("hy_login_phone_phone_register");
        accountRegisterButton = findViewByName("hy_login_account_register");
        userAgreementText = findViewByName("tv_user_agreement");
        agreementBox = findViewByName("cb_acceptAgreement");
        privacyPolicyText = findViewByName("tv_privacy_policy");
        fastRegisterLayout = findViewByName("hy_fast_register_ll");
        // Unlike the other names, "ll_tips" is first passed through ResourceUtil2.getResourceName
        // with the activity before the lookup.
        tipsLayout = findViewByName(ResourceUtil2.getResourceName(activity, "ll_tips"));
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initParams() {
        setLayoutIdByName("hy_fragment_login");
    }

    @Override
    protected void initBeforeView() {
    }

    @Override
    protected void initListener() {
        // The quick-register row is hidden only when channel info is loaded and either
        // phoneLoginCfg is not 1 or quickRegister is 0, e.g. 1 and 0 hides it; with no channel
        // info the row stays visible.
        if (HYService.channelInfo != null && (HYService.channelInfo.getPhoneLoginCfg() != 1
                || HYService.channelInfo.getQuickRegister() == 0)) {
            fastRegisterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 给View添加一些监听
     */
    @Override
    protected void initOther() {
        fastRegisterButton.setOnClickListener(this);
        phoneRegisterButton.setOnClickListener(this);
        accountRegisterButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil judges too close together are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (fastRegisterButton == v) {
            // regUiCfg 1 sends the quick-register button to the account register route and
            // increments the login count with 2; any other value, or no channel info, goes to
            // quick/register without counting.
            if (HYService.channelInfo != null && HYService.channelInfo.getRegUiCfg() == 1) {
                LoginActivity.incrementLoginCount(activity, 2);
                NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/register", null);
            } else {
                NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "quick/register", null);
            }
        } else if (phoneRegisterButton == v) {
            LoginActivity.incrementLoginCount(activity, 1);
            // HYService.phoneLogin chooses the auth variant of the phone login route; the count is
            // incremented in both cases.
            if (HYService.phoneLogin) {
                NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "phone/login/auth", null);
            } else {
                NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "phone/login", null);
            }
        } else if (accountRegisterButton == v) {
            LoginActivity.incrementLoginCount(activity, 1);
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
        } else if (userAgreementText == v) {
            // The agreement opens only when channel info has a non-empty URL, and only then is the
            // count incremented with 7; otherwise a failure toast is shown.
            if (HYService.channelInfo != null && !TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                LoginActivity.incrementLoginCount(activity, 7);
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                showToast("获取网络协议失败");
            }
        } else if (privacyPolicyText == v) {
            // Works like the agreement branch, except that no login count is incremented.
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

    private boolean checkAgreement(boolean agreementSelected) {
        if (!agreementSelected) {
            showToast("请阅读并勾选界面底部协议");
            return false;
        }
        return true;
    }

    @Override
    public void showError2(String error) {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
    }
}
