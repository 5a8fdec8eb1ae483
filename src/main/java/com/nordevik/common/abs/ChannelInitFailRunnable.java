/*
 * When run, reports a channel initialisation failure to the SDK's global listener, with a fixed
 * failure text put before the stored message.
 */
package com.nordevik.common.abs;

class ChannelInitFailRunnable implements Runnable {
    final ChannelInitListener  owner;
    final String  message;
    ChannelInitFailRunnable(ChannelInitListener  owner,String  message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.sdk.globalListener.initFailed("渠道初始化失败:" + this.message);
    }
}
