/*
 * Timer task that posts message 1 to the float button's handler; FloatViewHandler2 then dims the
 * badge, shows the hover icon and makes the window opaque.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class ProgressRefreshTask extends TimerTask {

    final FloatButton floatView;

    ProgressRefreshTask(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void run() {
        Message msg = floatView.handler.obtainMessage();
        msg.what = 1;
        floatView.handler.sendMessage(msg);
    }
}
