/*
 * Listens for an animated view stopping and responds only by writing a debug log line; it holds
 * the float view it was built for.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.view.AnimatedView;

class AnimationStopLogger implements AnimatedView.AnimationStopListener {

    final FloatView layout;

    AnimationStopLogger(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStop() {
        Logger2.debug("---onAnimationStop");
    }
}
