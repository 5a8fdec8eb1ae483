/*
 * Error callback for the delayed order report that only logs the exception. String.valueOf turns a
 * null message into text before Log.e gets it.
 */
package cn.nordevik.sdk;

import android.util.Log;

import cn.nordevik.sdk.callback.ErrorCallback;

class LogErrorCallback implements ErrorCallback {
    final DelayedOrderReport session;

    LogErrorCallback(DelayedOrderReport session) {
        this.session = session;
    }

    @Override
    public void onError(Exception e) {
        Log.e(ChargeActivity.CLASS_NAME, String.valueOf(e.getMessage()), e);
    }
}
