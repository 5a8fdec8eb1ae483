/*
 * Error callback for float view requests that discards every error without logging or any other
 * action.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.callback.ErrorCallback;

class IgnoreErrorCallback implements ErrorCallback {

    final FloatView layout;

    IgnoreErrorCallback(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void onError(Exception e) {

    }
}
