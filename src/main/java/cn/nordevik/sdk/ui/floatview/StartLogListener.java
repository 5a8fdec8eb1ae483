/*
 * Animation-start listener that only writes a debug log line; the host it stores is not read.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.widget.anim.AnimationStartListener;

class StartLogListener implements AnimationStartListener {
    final FloatView host;

    StartLogListener(FloatView host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart() {
        Logger2.debug("---onAnimationStart");
    }
}
