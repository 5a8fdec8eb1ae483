/*
 * Tracks the float button's hint animation: its start time is recorded for later click checks, and
 * its end schedules message 4 five seconds later.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.Animator;
import android.os.Message;

class FloatAnimatorListener implements Animator.AnimatorListener {

    final FloatButton floatView;

    FloatAnimatorListener(FloatButton floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // UserCenterAnimListener compares this timestamp against a 5000 ms window to decide
        // whether to open a pending page.
        floatView.unusedTime = System.currentTimeMillis();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Message msg = floatView.handler.obtainMessage();
        msg.what = 4;
        // FloatViewHandler2 handles what 4 by calling removeGameView, so the view goes away 5 s
        // after the animation ends.
        floatView.handler.sendMessageDelayed(msg, 5000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
