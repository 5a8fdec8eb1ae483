/*
 * Runnable that passes one set of float-window flags to the SDK delegate's showFloatWindow. It
 * reaches the delegate through the parent FloatViewRunnable's SdkCore, and the flags held here,
 * not the parent's, are the ones applied.
 */
package cn.nordevik.sdk;

import android.app.Activity;

class NestedFloatViewRunnable implements Runnable {
    final FloatViewRunnable parent;
    final Activity activity;
    final boolean floatVisible;
    final boolean menuVisible;
    final boolean ballVisible;

    NestedFloatViewRunnable(FloatViewRunnable parent, Activity activity, boolean floatVisible, boolean menuVisible, boolean ballVisible) {
        this.parent = parent;
        this.activity = activity;
        this.floatVisible = floatVisible;
        this.menuVisible = menuVisible;
        this.ballVisible = ballVisible;
    }

    @Override
    public void run() {
        parent.outerSdk.delegate.showFloatWindow(this.activity, this.floatVisible, this.menuVisible, this.ballVisible);
    }
}
