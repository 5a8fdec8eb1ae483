/*
 * Runnable that passes an init failure reason to the SDK's global listener, and does nothing when
 * no listener is set.
 */
package com.nordevik.common.abs;

class InitFailedNotifier implements Runnable {
    final AbsChannelSdk sdk;
    final String reason;

    InitFailedNotifier(AbsChannelSdk sdk, String reason) {
        this.sdk = sdk;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (sdk.globalListener != null) {
            sdk.globalListener.initFailed(reason);
        }
    }
}
