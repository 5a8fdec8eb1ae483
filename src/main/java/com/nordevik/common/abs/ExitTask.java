/*
 * Exit step posted by ExitDialogListener: doWork tells the global listener, if one is set, that
 * the game is exiting, and finish kills the process.
 */
package com.nordevik.common.abs;

import android.os.Process;
import android.util.Log;

class ExitTask extends AbsChannelSdk.TaskRunner {
    final ExitDialogListener dialogListener;

    ExitTask(ExitDialogListener listener) {
        // TaskRunner is an inner class of AbsChannelSdk, so this qualified super call binds the
        // listener's SDK as the enclosing instance.
        listener.sdk.super();
        this.dialogListener = listener;
    }

    @Override
    void doWork() {
        if (dialogListener.sdk.globalListener != null) {
            dialogListener.sdk.globalListener.onExit();
        }
    }

    // Terminates the app process after the exit callback
    @Override
    void finish() {
        Log.e("sdk", "maybe to exit game");
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
