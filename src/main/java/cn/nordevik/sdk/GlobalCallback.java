/*
 * Forwards any content string from the SDK core to the owner's globalListener as result code 5,
 * unchanged.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.core.ResponseListener;

class GlobalCallback implements ResponseListener {
    final NordevikChannelSdk owner;

    GlobalCallback(NordevikChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onData(String content) {
        this.owner.globalListener.onResult(5, content);
    }
}
