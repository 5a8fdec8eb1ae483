package cn.nordevik.sdk;

import cn.nordevik.sdk.NetUtils;

class GlobalCallback implements NetUtils.ResponseListener {
    final ChannelSdk owner;

    GlobalCallback(ChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onData(String content) {
        this.owner.globalListener.onResult(5, content);
    }
}
