/*
 * Screen for one-tap phone-number login. On attach it creates its presenter, which registers
 * itself back through setPresenter. It then starts third-party verification with the channel's
 * login key and secret behind a loading dialog. PhoneLoginVerifyListener receives the verification
 * outcome and either hands the token to the presenter or navigates back to the "first" screen.
 * Errors also end by navigating there.
 */
package cn.nordevik.sdk.login4;

import android.content.Context;
import android.view.View;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.ui.BaseFragment;

import com.module.jpush.sdk.JGMannage;

public class PhoneLoginFragment extends BaseFragment<LoginContract.PhoneLoginPresenter> implements LoginContract.PhoneLoginView {

    LoginContract.PhoneLoginPresenter presenter;
    /**
     * Set by PhoneLoginVerifyListener on error code 8. Once set, a later code-1 error no longer
     * navigates away.
     */
    boolean loginBlocked;
    private String loginKey = "";

    private String loginSecret = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter's constructor calls setPresenter(this), so it stays referenced after this
        // line. initContext gives it the application context that the login callbacks later use.
        new PhoneLoginPresenterImpl(this).initContext();

    }

    @Override
    protected void initParams() {
        setLayoutIdByName("hy_login_auth_view_content");

    }

    @Override
    protected void initBeforeView() {

    }

    @Override
    protected void initListener() {
        showLoadingDialog("正在加载");
        if (HYService.channelInfo != null) {
            // If channelInfo is null, empty strings are passed to the verification call.
            loginKey = HYService.channelInfo.getLoginKey();
            loginSecret = HYService.channelInfo.getLoginSecret();
        }
        JGMannage.getInstance().login(activity, loginKey, loginSecret, new PhoneLoginVerifyListener(this));
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void showPermissionTip() {

    }

    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        showToast(error);
        // Reuses the back handling, so every error returns the user to the "first" screen.
        onBackPressed();
    }

    @Override
    public void setPresenter(LoginContract.PhoneLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onBackPressed() {
        NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "first", null);
        // Returning true marks the back press as handled.
        return true;
    }
}
