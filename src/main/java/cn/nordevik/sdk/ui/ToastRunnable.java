/*
 * Runnable that shows message as a short toast in the given activity; it must run on a thread with
 * a Looper, such as the UI thread.
 */
package cn.nordevik.sdk.ui;

class ToastRunnable implements java.lang.Runnable {
    final BaseActivity activity;
    final String message;

    ToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        android.widget.Toast.makeText(activity, this.message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
