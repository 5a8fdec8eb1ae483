/*
 * Drives the welcome screen's steps on the handler's thread by reading flags that other callbacks
 * set on the activity. MSG_CLEAR_SPLASH and MSG_SHOW_CONTENT re-post themselves every 1000 ms
 * until splashDismissed is true, then show the agreement info or make the content layout visible.
 * MSG_GO_MAIN re-posts every 3000 ms until the activity has jumped, is not paused and the splash
 * is gone, then starts the entry activity and finishes. MSG_GO_LAUNCHER acts at once.
 */
package com.nordevik.common.components;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WelcomeHandler implements Handler.Callback {
    final HYWelcomeActivity activity;

    WelcomeHandler(HYWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HYWelcomeActivity.MSG_CLEAR_SPLASH: {
                if (activity.splashDismissed) {
                    activity.showProtocolInfo();
                } else {
                    if (activity.handler != null) {
                        activity.handler.sendEmptyMessageDelayed(HYWelcomeActivity.MSG_CLEAR_SPLASH, 1000);
                    }
                }
                break;
            }
            case HYWelcomeActivity.MSG_GO_MAIN: {
                if (activity.jumpedToMain && !activity.paused && activity.splashDismissed) {
                    activity.startEntryActivity();
                    activity.finish();
                } else if (activity.handler != null) {
                    // Reschedules only while the conditions do not yet hold, and like the other
                    // cases it null-checks the handler.
                    activity.handler.sendEmptyMessageDelayed(HYWelcomeActivity.MSG_GO_MAIN, 3000);
                }
                break;
            }
            case HYWelcomeActivity.MSG_SHOW_CONTENT: {
                if (activity.splashDismissed) {
                    activity.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    // 动画未结束时稍后重试
                    if (activity.handler != null) {
                        activity.handler.sendEmptyMessageDelayed(HYWelcomeActivity.MSG_SHOW_CONTENT, 1000);
                    }
                }
                break;
            }
            case HYWelcomeActivity.MSG_GO_LAUNCHER: {
                activity.goToCpLauncher();
                break;
            }
        }
        // Returning true for every message, unknown what values included, marks it consumed, so
        // the Handler's own handleMessage never runs.
        return true;
    }
}
