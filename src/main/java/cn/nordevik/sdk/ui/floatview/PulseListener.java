/*
 * Overrides none of AnimatorListenerAdapter's callbacks, so it ignores every animator event and
 * only holds its view.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the first-attach pulse of the PNG ball; it changes no state, unlike
 * FloatAnimatorListener, whose start time would open the message page on the next tap.
 */
class PulseListener extends AnimatorListenerAdapter {

    final FloatButton floatView;

    PulseListener(FloatButton floatView) {
        this.floatView = floatView;
    }
}
