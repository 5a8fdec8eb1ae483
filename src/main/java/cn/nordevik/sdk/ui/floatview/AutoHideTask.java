/*
 * A timer task that sends message code 2 to the host's handler, so the handler's callback deals
 * with it on the handler's own thread rather than the timer thread.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class AutoHideTask extends TimerTask {
    final FloatView host;

    AutoHideTask(FloatView host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message msg = host.handler.obtainMessage();
        msg.what = 2;
        host.handler.sendMessage(msg);
    }
}
