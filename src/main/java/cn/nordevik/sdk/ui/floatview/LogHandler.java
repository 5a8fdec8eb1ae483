/*
 * Handler behind FloatLogView. Message 100 starts a LogcatReader thread that posts back to this
 * handler. Message 101 carries one logcat line, which is filtered and, if kept, stored in logLines
 * and shown through appendLog.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class LogHandler extends Handler {
    FloatLogView owner;
    public LogHandler(FloatLogView owner) {
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case (100):
                new Thread(new LogcatReader(this)).start();
                break;
            case (101):
                String result = (String) msg.obj;
                // A line is kept when it contains keyword (if keyword is not empty) and filterText
                // (if filterText is not empty); when both are empty, every line is kept. Example:
                // keyword "pay" with filter "E" keeps a line only if it contains both.
                if (!TextUtils.isEmpty(owner.keyword)) {
                    if (result.contains(owner.keyword)) {
                        if (!TextUtils.isEmpty(owner.filterText)) {
                            if (result.contains(owner.filterText)) {
                                owner.logLines.add(result);
                                owner.appendLog(result);
                            }
                        } else {
                            owner.logLines.add(result);
                            owner.appendLog(result);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(owner.filterText)) {
                        if (result.contains(owner.filterText)) {
                            owner.logLines.add(result);
                            owner.appendLog(result);
                        }
                    } else {
                        owner.logLines.add(result);
                        owner.appendLog(result);
                    }
                }
                break;
        }
    }
}
