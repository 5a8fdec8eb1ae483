/*
 * Timer task that posts message 2 to the owner's uiHandler, so FloatViewHandler does the auto-hide
 * work on its own thread instead of the timer thread.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class HideFloatTask extends TimerTask {

    private FloatView3 owner;
    public HideFloatTask(FloatView3 owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        Message message = owner.uiHandler.obtainMessage();
        message.what = 2;
        owner.uiHandler.sendMessage(message);
    }
}
