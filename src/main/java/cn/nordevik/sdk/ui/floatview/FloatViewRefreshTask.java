/*
 * Runnable wrapper so the float button's avoidCutouts call can be scheduled and run later.
 */
package cn.nordevik.sdk.ui.floatview;

class FloatViewRefreshTask implements Runnable {

    final FloatButton floatView;

    FloatViewRefreshTask(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void run() {
        floatView.avoidCutouts();
    }
}
