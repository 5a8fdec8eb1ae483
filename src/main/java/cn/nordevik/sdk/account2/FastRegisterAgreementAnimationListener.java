/*
 * Flashes the fast-register fragment's agreement checkbox during a shake animation: the box is
 * checked when the animation starts and unchecked when it ends, so it never stays ticked for the
 * user.
 */
package cn.nordevik.sdk.account2;

import android.view.animation.Animation;

class FastRegisterAgreementAnimationListener implements Animation.AnimationListener {
    final FastRegisterFragment fragment;

    FastRegisterAgreementAnimationListener(FastRegisterFragment fragment) {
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
