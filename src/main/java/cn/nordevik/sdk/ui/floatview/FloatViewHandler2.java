/*
 * Runs float button work on the handler's thread, dispatching on msg.what: 2 comes from
 * CountdownTask, 1 from ProgressRefreshTask, 3 from CountMessageCallback and 4 from
 * FloatAnimatorListener.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Locale;

class FloatViewHandler2 extends Handler {

    final FloatButton floatView;

    FloatViewHandler2(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // Timer messages are ignored while the button is not interactive.
            if (floatView.interactive) {
                floatView.setState(true,false);
                floatView.refreshIcons();
                floatView.loadRedDot();
            }
        } else if (msg.what == 1) {
            if (floatView.interactive) {
                // Dims the badge to half opacity, shows the hover bitmap and makes the window
                // fully opaque in a single layout update.
                floatView.badgeView.setAlpha(0.5f);
                floatView.floatImage.setImageBitmap(floatView.hoverIcon);
                floatView.windowParams.alpha = 1.0f;
                floatView.windowManager.updateViewLayout(floatView, floatView.windowParams);

            }
        } else if (msg.what == 3) {
            floatView.badgeView.setVisibility(View.VISIBLE);

            // toString lets this accept either a String or an Integer payload; the count is
            // formatted into the text passed to addGameEntry.
            String content = String.format(Locale.CHINA, "您收到%s条信息", msg.obj.toString());
            floatView.addGameEntry(content);
        } else if (msg.what == 4) {
            floatView.removeGameView();
        }
        super.handleMessage(msg);
    }
}
