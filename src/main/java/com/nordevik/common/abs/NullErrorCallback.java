/*
 * Error callback that drops every exception without acting on it.
 */
package com.nordevik.common.abs;

final class NullErrorCallback implements cn.nordevik.sdk.callback.ErrorCallback {
    NullErrorCallback() {
    }

    @Override
    public void onError(Exception e) {

    }

}
