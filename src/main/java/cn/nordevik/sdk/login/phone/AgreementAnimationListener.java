/*
 * Drives the agreement checkbox during the shake PhoneLoginFragment starts when login is tapped
 * unchecked. The box ends unchecked, so the user still has to tick it.
 */
package cn.nordevik.sdk.login.phone;

import android.view.animation.Animation;

// 抖动开始时勾选协议，结束时取消勾选
class AgreementAnimationListener implements Animation.AnimationListener {
    final PhoneLoginFragment fragment;

    AgreementAnimationListener(PhoneLoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.agreementCheckBox.setChecked(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.agreementCheckBox.setChecked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
