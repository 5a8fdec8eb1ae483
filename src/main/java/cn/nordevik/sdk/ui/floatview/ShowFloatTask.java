/*
 * Timer task that posts message 1 to the owner's uiHandler, so FloatViewHandler restores the
 * view's appearance on its own thread instead of the timer thread.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class ShowFloatTask extends TimerTask {
    private FloatView3 owner;
    public ShowFloatTask(FloatView3 owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        Message message = owner.uiHandler.obtainMessage();
        message.what = 1;
        owner.uiHandler.sendMessage(message);
    }
}
