/*
 * Flashes the sign-in fragment's agreement checkbox during a shake animation: the box is checked
 * when the animation starts and unchecked when it ends, so the user still has to tick it.
 */
package cn.nordevik.sdk.account2;

import android.view.animation.Animation;

class AgreementAnimationListener implements Animation.AnimationListener {
    final SignInFragment fragment;

    AgreementAnimationListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.cbAcceptAgreement.setChecked(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.cbAcceptAgreement.setChecked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
