/*
 * Shows the automatic login screen for a stored session: the saved account name, a loading
 * animation and a switch-user link. When the session holds both account and password, an
 * AutoLoginTimer waits 3000 ms and then has the presenter log in with them; otherwise the page
 * redirects to the first page. Switching user cancels the timer and clears the session before
 * opening account login, and a login error also returns there. Destroying the page cancels any
 * running timer.
 */
package cn.nordevik.sdk.login.auto;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.login3.LoginContract;
import cn.nordevik.sdk.login3.LoginPresenter;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.util.ResourceUtil2;

/**
 * @describe 自动登录页面
 */

public class AutoLoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View2 {

    /**
     * Package-private because AutoLoginTimer reads it when its countdown finishes.
     */
    LoginContract.Presenter presenter;

    /**
     * 展示正在登录用户
     */
    private TextView loadingIdView;

    /**
     * 切换用户
     */
    private TextView changeUserView;

    /**
     * 正在登录图片
     */
    private ImageView loadImageView;

    /**
     * Assigned only when the stored session is complete; onClick and onDestroy use it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initBeforeView() {
    }

    @Override
    protected void showPermissionTip() {
        this.loadingIdView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_loading_id"));
        this.changeUserView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_change_user"));
        this.loadImageView = (ImageView) findViewById2(ResourceUtil2.getId(activity, "hy_image_load"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Presenter and its context are set up here, before the timer can call requestLogin.
        new LoginPresenter(this).initContext();
    }

    /**
     * This page never asks for an SMS code or a verification, so these two callbacks do nothing.
     */
    @Override
    public void onSmsCodeSent() {

    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    protected void initParams() {
        this.setLayoutIdByName("hy_fragment_login_auto");
    }

    @Override
    protected void initListener() {
        // 已经登录过
        if (null != HYService.userSession && !TextUtils.isEmpty(HYService.userSession.userName) && !TextUtils.isEmpty(HYService.userSession.password)) {
            // Reached only when a stored session has both an account and a password; otherwise the
            // user is sent back to the "first" page.
            loadingIdView.setText(HYService.userSession.userName);
            // 启动自动登陆进度条
            countDownTimer = new AutoLoginTimer(this, 3000,1000);
            // After 3000 ms AutoLoginTimer.onFinish calls requestLogin(6, userName, password). Its
            // onTick is empty, so the 1000 ms interval has no visible effect.
            countDownTimer.start();
            // Animation is resolved by name through ResourceUtil2 and plays on the loading image
            // while the timer runs.
            Animation animation = AnimationUtils.loadAnimation(activity,ResourceUtil2.getAnimId(activity, "hy_loading_anim_image"));
            loadImageView.startAnimation(animation);
        } else {
            // 跳转回首页
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "first", null);
        }
    }

    @Override
    protected void initOther() {
        changeUserView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (changeUserView == v) {
            // 切换用户，清空当前用户信息，返回登陆界面
            countDownTimer.cancel();
            // The timer was cancelled just above, so onFinish cannot read the session that is set
            // to null here.
            HYService.autoLoginEnabled = false;
            HYService.userSession = null;
            HYService.initUser(activity);
            NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
            // Counts this switch with LoginActivity.incrementLoginCount, passing 1.
            LoginActivity.incrementLoginCount(activity, 1);
        }
    }

    @Override
    public void showError(String msg) {
        // 展示错误，返回登陆界面
        this.showToast(msg);
        // Every error leaves this page for account login instead of retrying.
        NavigationManager.getInstance().navigate(getActivity(), getPlatformType(), "account/login", null);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops onFinish from calling the presenter after the page is gone. The field stays null
        // when the stored session lacked an account or password.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }
}
