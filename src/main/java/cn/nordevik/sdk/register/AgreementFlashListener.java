/*
 * Listens to the shake that ShakeAnimator plays when registration is tried without agreement. It
 * works on the fragment's package-visible agreementCheckBox, so once the animation ends the box is
 * unchecked again and the user must still tick it.
 */
package cn.nordevik.sdk.register;

import android.view.animation.Animation;

// Checks the agreement box while the tips shake, then clears it again.
class AgreementFlashListener implements Animation.AnimationListener {
    final PhoneRegisterFragment fragment;

    AgreementFlashListener(PhoneRegisterFragment phoneRegisterFragment) {
        this.fragment = phoneRegisterFragment;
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
