/*
 * Animation listener that starts UserCenterActivity from the owning FloatView3's context once the
 * animation ends.
 */
package cn.nordevik.sdk.ui.floatview;

import android.content.Intent;
import android.view.animation.Animation;

import cn.nordevik.sdk.ui.UserCenterActivity;

class OpenUserCenterListener implements Animation.AnimationListener {
    private FloatView3 owner;
    public OpenUserCenterListener(FloatView3 owner) {
        this.owner=owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so this needs the owner's context to be an Activity.
        Intent intent = new Intent(owner.getContext(), UserCenterActivity.class);
        owner.getContext().startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
