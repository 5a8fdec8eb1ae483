/*
 * Delays a soft-keyboard request by posting a runnable to the view. The runnable looks up the
 * input method service only when it runs, using the view's context at that moment.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

    /**
     * Opens the soft keyboard for the view after the given delay, so a window that is still being
     * shown can take the focus first.
     */
    public static void showSoftInput(View view, int delayMillis) {
        view.postDelayed(new ShowInputRunnable(view), delayMillis);
    }

    private static class ShowInputRunnable implements Runnable {
        private final View view;

        ShowInputRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, and then nothing happens.
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
