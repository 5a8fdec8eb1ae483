/*
 * Runnable that, when run, plays the float button's shake animation on the container given at
 * construction.
 */
package cn.nordevik.sdk.ui.floatview;

import android.widget.LinearLayout;

class UpdateLayoutRunnable implements Runnable {
    final FloatButton floatView;
    final LinearLayout container;

    UpdateLayoutRunnable(FloatButton floatButton, LinearLayout container) {
        this.floatView = floatButton;
        this.container = container;
    }

    @Override
    public void run() {
        floatView.shakeAnimate(container);
    }
}
