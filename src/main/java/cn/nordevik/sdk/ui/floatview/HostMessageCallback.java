/*
 * Dispatches FloatView handler messages by their what code. Codes 1 and 2 act only while the host
 * is interactive, 3 shows a tip built from a String or an Integer count, 4 hides the tip and 5
 * loads images from the host's context.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

class HostMessageCallback implements Handler.Callback {
    final FloatView host;

    HostMessageCallback(FloatView input) {
        this.host = input;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 2 return true even when the host is not interactive, so they are consumed
        // and the Handler does nothing more with them.
        if (msg.what == 2) {
            if (this.host.interactive) {
                this.host.setFlags(true, false);
                this.host.refreshLayout();
                this.host.fetchNotice();
            }
            return true;
        } else if (msg.what == 1) {
            if (this.host.interactive) {
                this.host.layoutParams.alpha = 1.0f;
                this.host.windowManager.updateViewLayout(this.host, this.host.layoutParams);
            }
            return true;
        } else if (msg.what == 3) {
            // The image is reset for every code-3 message, even one whose obj is neither a String
            // nor an Integer and so shows no tip.
            this.host.gifImage.reset();
            if (msg.obj instanceof String) {
                this.host.showTip(msg.obj.toString(), 1);
            } else if (msg.obj instanceof Integer) {
                // An Integer is formatted into a received-messages count text and shown with mode
                // 3, not the 1 used for plain strings.
                this.host.showTip(String.format(Locale.CHINA, "您收到%s条信息", msg.obj.toString()), 3);
            }
            return true;
        } else if (msg.what == 4) {
            this.host.hideTip();
            return true;
        } else if (msg.what != 5) {
            return false;
        } else {
            this.host.loadImages(this.host.getContext());
            return true;
        }
    }
}
