/*
 * Closes a BasePopupWindow's window when its dismiss Animator ends, and resets the dismissing flag
 * on both end and cancel.
 */
package cn.nordevik.sdk.dialog2;

import android.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener
{
    final BasePopupWindow popup;

    AnimatorEndListener(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        // This only resets the flag; Animator.cancel also delivers onAnimationEnd, which closes
        // the window.
        popup.dismissing = false;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        popup.popupWindow.dismiss();
        popup.dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
