package cn.nordevik.sdk.login.auto;

import android.os.CountDownTimer;

import cn.nordevik.sdk.HYService;

/**
 * Waits the given time, then asks the fragment's presenter to log in with the stored account and
 * password.
 */
class AutoLoginTimer extends CountDownTimer {
    final AutoLoginFragment fragment;

    AutoLoginTimer(AutoLoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Assumes userSession is still set; onClick and onDestroy cancel the timer before it can be
     * cleared.
     */
    @Override
    public void onFinish() {
        // 启动进行登陆
        fragment.presenter.requestLogin(6, HYService.userSession.userName, HYService.userSession.password);
    }
}
