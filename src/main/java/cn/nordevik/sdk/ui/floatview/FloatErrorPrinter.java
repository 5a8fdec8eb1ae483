/*
 * Error callback for float button requests that prints the exception's stack trace and takes no
 * other action.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.callback.ErrorCallback;

class FloatErrorPrinter implements ErrorCallback {

    final FloatButton floatView;

    FloatErrorPrinter(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
