/*
 * Overrides none of AnimatorListenerAdapter's callbacks, so it ignores every animator event and
 * only holds its view.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the first-attach shake of the GIF ball; it changes no state, unlike
 * FloatAnimatorListener, whose start time would open the message page on the next tap.
 */
class ShakeAnimatorListener extends AnimatorListenerAdapter {

    final FloatView layout;

    ShakeAnimatorListener(FloatView layout) {
        this.layout = layout;
    }
}
