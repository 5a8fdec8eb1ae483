/*
 * Waits for the popup's dismiss Animation to end, then posts the actual window dismissal through
 * DismissRunnable.
 */
package cn.nordevik.sdk.dialog2;

import android.os.Handler;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener
{
    final BasePopupWindow popup;

    AnimationEndListener(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        (new Handler()).post(new DismissRunnable(this));
        // This flag is cleared before the posted dismissal runs, so a dismiss() call made in
        // between starts the animation again.
        popup.dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
