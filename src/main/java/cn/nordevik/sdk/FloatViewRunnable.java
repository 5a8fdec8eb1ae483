/*
 * Carries one float-window request across threads. SdkCore.toggleFloatView posts it to the UI
 * thread when it is called off the main looper. run then passes the three flags unchanged to the
 * SDK delegate's showFloatWindow.
 */
package cn.nordevik.sdk;

import android.app.Activity;

class FloatViewRunnable implements Runnable {
    final SdkCore outerSdk;
    final Activity activity;
    final boolean floatVisible;
    final boolean menuVisible;
    final boolean ballVisible;

    FloatViewRunnable(SdkCore sdkCore, Activity activity, boolean floatVisible, boolean menuVisible, boolean ballVisible) {
        this.outerSdk = sdkCore;
        this.activity = activity;
        this.floatVisible = floatVisible;
        this.menuVisible = menuVisible;
        this.ballVisible = ballVisible;
    }

    @Override
    public void run() {
        outerSdk.delegate.showFloatWindow(this.activity, this.floatVisible, this.menuVisible, this.ballVisible);
    }
}
