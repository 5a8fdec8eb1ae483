/*
 * Error callback for float view requests that only prints the exception's stack trace.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.callback.ErrorCallback;

class FloatErrorPrinterC implements ErrorCallback {

    final FloatView layout;

    FloatErrorPrinterC(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
