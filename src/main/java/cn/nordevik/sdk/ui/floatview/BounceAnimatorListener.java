/*
 * Overrides none of AnimatorListenerAdapter's callbacks, so it ignores every animator event and
 * only holds its view.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the bounce of the VIP buoy; it changes no state, unlike FloatAnimatorListener,
 * whose start time would open the message page on the next tap.
 */
class BounceAnimatorListener extends AnimatorListenerAdapter {

    final FloatView3 owner;

    BounceAnimatorListener(FloatView3 owner) {
        this.owner = owner;
    }
}
