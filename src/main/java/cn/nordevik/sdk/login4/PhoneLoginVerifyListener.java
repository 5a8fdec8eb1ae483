/*
 * Receives the outcomes of phone-number verification and drives the fragment. A token success code
 * hands the token to the presenter. Other outcomes dismiss the loading dialog and mostly navigate
 * back to the "first" screen. loginBlocked on the fragment carries state between error callbacks.
 */
package cn.nordevik.sdk.login4;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.util.PrefsStore;

import com.module.jpush.sdk.JGVerifyListener;

class PhoneLoginVerifyListener implements JGVerifyListener {
    final PhoneLoginFragment fragment;

    PhoneLoginVerifyListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthResult(boolean success) {
        // Navigates without checking success.
        NavigationManager.getInstance().navigate(fragment.getActivity(), fragment.getPlatformType(), "first", null);
    }

    @Override
    public void onAuthError(int code, String error) {
        fragment.dismissLoadingDialog();
        // Error 8 blocks this navigation only for later code-1 errors, because it sets the flag
        // after the check.
        if (code == 1 && !fragment.loginBlocked) {
            NavigationManager.getInstance().navigate(fragment.getActivity(), fragment.getPlatformType(), "first", null);
        }
        if (code == 8) {
            fragment.loginBlocked = true;
        }
    }

    @Override
    public void onAuthSuccess(int code, String loginToken, String extra) {
        fragment.dismissLoadingDialog();
        // Only code 6000 proceeds to token login. The flag is stored before the request is sent.
        if (code == 6000) {
            PrefsStore.putBoolean(fragment.activity, "isPhoneLoginAuth", true);
            fragment.presenter.loginWithToken(loginToken, extra);
        } else {
            // For example, code 6002 navigates back with no toast and leaves HYService.phoneLogin
            // unchanged, while 5999 would also clear it.
            if (code < 6000) {
                HYService.phoneLogin = false;
            }

            NavigationManager.getInstance().navigate(fragment.getActivity(), fragment.getPlatformType(), "first", null);
            if (code == 6001) {
                fragment.showToast("获取loginToken失败");
            } else if (code == 6004) {
                fragment.showToast("正在登录中，稍后再试");
            }

        }
    }
}
