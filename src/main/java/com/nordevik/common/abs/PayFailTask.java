/*
 * Reports a failed payment to the game with a message built from the channel order id and the
 * cached CP order id. It then clears the cache, so a later success or failure task for that order
 * does nothing.
 */
package com.nordevik.common.abs;

class PayFailTask implements Runnable {

    final AbsChannelSdk.PayCallback outer;
    final String orderId;

    PayFailTask(AbsChannelSdk.PayCallback outer, String orderId) {
        this.outer = outer;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (outer.sdk.cacheCpOrderId != null) {
            outer.sdk.globalListener.onPayFail(outer.sdk.getRmsg(orderId, outer.sdk.cacheCpOrderId));
            outer.sdk.cacheCpOrderId = null;
        }
    }
}
