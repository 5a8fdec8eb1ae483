/*
 * A runnable that sets the host view to GONE, for posting onto a view or handler queue.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.View;

class HideTask implements Runnable {
    final FloatView host;

    HideTask(FloatView host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.setVisibility(View.GONE);
    }
}
