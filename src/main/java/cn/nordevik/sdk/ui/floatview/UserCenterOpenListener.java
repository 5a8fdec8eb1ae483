/*
 * Animation listener that opens UserCenterActivity from the float button's activity once the
 * animation ends; unlike UserCenterAnimListener, it never looks for a pending page.
 */
package cn.nordevik.sdk.ui.floatview;

import android.content.Intent;
import android.view.animation.Animation;

import cn.nordevik.sdk.ui.UserCenterActivity;

class UserCenterOpenListener implements Animation.AnimationListener {

    final FloatButton floatView;

    UserCenterOpenListener(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent =
                new Intent(floatView.activity, UserCenterActivity.class);
        floatView.activity.startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
