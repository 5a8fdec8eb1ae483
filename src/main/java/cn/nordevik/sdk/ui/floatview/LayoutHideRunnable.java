/*
 * Runnable wrapper that, when run, has the float view call adjustForCutouts.
 */
package cn.nordevik.sdk.ui.floatview;

class LayoutHideRunnable implements Runnable {

    final FloatView layout;

    LayoutHideRunnable(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.adjustForCutouts();
    }
}
