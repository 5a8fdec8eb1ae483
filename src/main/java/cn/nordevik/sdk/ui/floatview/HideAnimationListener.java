/*
 * Animation listener for the float view that calls openUserCenter(0) once an animation ends and
 * ignores start and repeat events.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final FloatView layout;

    HideAnimationListener(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.openUserCenter(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
