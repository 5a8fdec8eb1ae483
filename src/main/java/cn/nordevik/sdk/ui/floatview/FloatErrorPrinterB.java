/*
 * Error callback used by FloatViewManager.fetchVipBuoy that prints the exception's stack trace and
 * does nothing more.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.callback.ErrorCallback;

class FloatErrorPrinterB implements ErrorCallback {

    final FloatViewManager manager;

    FloatErrorPrinterB(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
