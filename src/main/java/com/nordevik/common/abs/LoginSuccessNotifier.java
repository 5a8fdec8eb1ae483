/*
 * Runnable that reports a successful login to the global listener, passing the second element of
 * the cached login data.
 */
package com.nordevik.common.abs;

class LoginSuccessNotifier implements Runnable {
    final AbsChannelSdk sdk;

    LoginSuccessNotifier(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.globalListener.onLoginSuc(sdk.cacheLoginDatas.second);
    }
}
