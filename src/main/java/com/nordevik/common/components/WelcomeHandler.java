package com.nordevik.common.components;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Drives the welcome screen: 1001 waits for the splash to end and then shows the protocol, 1002
 * polls for entry into the main activity, 1003 reveals the content, and 1004 hands off to the game
 * launcher.
 */
class WelcomeHandler implements Handler.Callback {
    final HYWelcomeActivity activity;

    WelcomeHandler(HYWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                if (activity.splashDismissed) {
                    activity.showProtocolInfo();
                } else {
                    if (activity.handler != null) {
                        // Retries every 1000 ms until the splash animation has finished.
                        activity.handler.sendEmptyMessageDelayed(1001, 1000);
                    }
                }
                break;
            }
            case 1002: {
                // Enters only once all three conditions hold at the same tick; otherwise it checks
                // again 3000 ms later.
                if (activity.jumpedToMain && !activity.paused && activity.splashDismissed) {
                    activity.startEntryActivity();
                    activity.finish();
                } else if (activity.handler != null) {
                    // Reschedules only while the conditions do not yet hold, and like the other
                    // cases it null-checks the handler.
                    activity.handler.sendEmptyMessageDelayed(1002, 3000);
                }
                break;
            }
            case 1003: {
                if (activity.splashDismissed) {
                    activity.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    // 动画未结束时稍后重试
                    if (activity.handler != null) {
                        activity.handler.sendEmptyMessageDelayed(1003, 1000);
                    }
                }
                break;
            }
            case 1004: {
                activity.goToCpLauncher();
                break;
            }
        }
        // Every message counts as handled, including unknown codes.
        return true;
    }
}
