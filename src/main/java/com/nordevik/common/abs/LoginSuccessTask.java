/*
 * Reports login success to the game with the second element of sdk.cacheLoginDatas, read only when
 * the task runs, so the cache must still be set at that point.
 */
package com.nordevik.common.abs;

class LoginSuccessTask implements Runnable {

    final AbsChannelSdk sdk;

    LoginSuccessTask(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.globalListener.onLoginSuc(sdk.cacheLoginDatas.second);
    }
}
