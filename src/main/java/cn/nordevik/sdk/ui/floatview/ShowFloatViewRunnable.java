/*
 * Runnable that, when run, has the float button load its bitmaps using the context given at
 * construction.
 */
package cn.nordevik.sdk.ui.floatview;

import android.content.Context;

class ShowFloatViewRunnable implements Runnable {

    final FloatButton floatView;
    final Context context;

    ShowFloatViewRunnable(FloatButton floatButton, Context context) {
        this.floatView = floatButton;
        this.context = context;
    }

    @Override
    public void run() {
        floatView.loadBitmaps(context);
    }
}
