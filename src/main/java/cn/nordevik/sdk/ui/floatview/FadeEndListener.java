/*
 * Animation listener that calls the owning FloatView3's showContactInfo once its animation ends;
 * the start and repeat callbacks do nothing.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.animation.Animation;

class FadeEndListener implements Animation.AnimationListener {

    private FloatView3 owner;
    public FadeEndListener(FloatView3 owner) {
        this.owner=owner;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.showContactInfo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
