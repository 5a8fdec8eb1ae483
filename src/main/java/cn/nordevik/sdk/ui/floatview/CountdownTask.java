/*
 * Timer task that posts message 2 to the float button's handler from the timer thread;
 * FloatViewHandler2 answers 2 by calling setState(true, false), refreshIcons and loadRedDot while
 * the button is interactive.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final FloatButton floatView;

    CountdownTask(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void run() {
        Message msg = floatView.handler.obtainMessage();
        msg.what = 2;
        floatView.handler.sendMessage(msg);
    }
}
