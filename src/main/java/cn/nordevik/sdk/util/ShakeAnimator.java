/*
 * Starts a view animation that swings a view sideways around its place, five times in half a
 * second.
 */
package cn.nordevik.sdk.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes a view sideways, e.g. the agreement row when the box is not ticked.
 */
public class ShakeAnimator {

    public static void shake(View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(5) maps time to five sine cycles, so the view swings between -10 and
        // +10 px; with 500 ms that is 100 ms per cycle. Only the drawing moves, not the layout
        // position.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
