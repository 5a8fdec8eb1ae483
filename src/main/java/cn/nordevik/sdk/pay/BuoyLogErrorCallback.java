/*
 * Error callback for the buoy log request that discards every failure, so the sender never hears
 * of it.
 */
package cn.nordevik.sdk.pay;

import cn.nordevik.sdk.callback.ErrorCallback;

class BuoyLogErrorCallback implements ErrorCallback {

    final BuoyLogger outer;

    BuoyLogErrorCallback(BuoyLogger outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Exception e) {
        // failures are ignored
    }

}
