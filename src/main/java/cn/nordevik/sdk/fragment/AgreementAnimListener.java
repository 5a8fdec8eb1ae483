/*
 * Drives the agreement checkbox during the shake shown when login is tapped without agreement: the
 * box is ticked while the shake runs and cleared when it ends, leaving the user to tick it.
 */
package cn.nordevik.sdk.fragment;

import android.view.animation.Animation;

class AgreementAnimListener implements Animation.AnimationListener {
    final LoginFragment owner;
    AgreementAnimListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.owner.agreementCheck.setChecked(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.agreementCheck.setChecked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
