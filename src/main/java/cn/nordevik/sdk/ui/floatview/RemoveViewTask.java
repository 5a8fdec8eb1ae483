/*
 * Removes the floating view from its window manager. A null manager means onDetachedFromWindow has
 * already run, and the task then does nothing.
 */
package cn.nordevik.sdk.ui.floatview;

class RemoveViewTask implements Runnable {
    final FloatView2 floatView;

    RemoveViewTask(FloatView2 floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        if (this.floatView.windowManager != null) {
            this.floatView.windowManager.removeView(this.floatView);
        }
    }
}
