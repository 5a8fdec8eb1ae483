/*
 * Error callback with an empty onError, so any exception passed in is ignored.
 */
package com.nordevik.common.abs;

final class QuietErrorCallback implements cn.nordevik.sdk.callback.ErrorCallback {
    QuietErrorCallback() {
    }

    @Override
    public void onError(Exception e) {
    }
}
