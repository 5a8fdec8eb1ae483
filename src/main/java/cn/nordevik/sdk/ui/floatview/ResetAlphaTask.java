/*
 * A timer task that sends message code 1 to the host's handler; the callback then resets the
 * window alpha to 1 while the host is interactive.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class ResetAlphaTask extends TimerTask {
    final FloatView host;

    ResetAlphaTask(FloatView host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message msg = host.handler.obtainMessage();
        msg.what = 1;
        host.handler.sendMessage(msg);
    }
}
