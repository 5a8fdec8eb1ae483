/*
 * Posted from onAttachedToWindow; once attached, it requests a new layout pass and a redraw of the
 * floating view.
 */
package cn.nordevik.sdk.ui.floatview;

class RelayoutTask implements Runnable {
    final FloatView2 floatView;

    RelayoutTask(FloatView2 floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.requestLayout();
        floatView.postInvalidate();
    }
}
