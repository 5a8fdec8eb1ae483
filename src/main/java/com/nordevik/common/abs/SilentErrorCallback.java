/*
 * Ignores request errors; it serves calls whose failures need no notice to the caller.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ErrorCallback;

final class SilentErrorCallback implements ErrorCallback {
    @Override
    public void onError(Exception e) {

    }
}
