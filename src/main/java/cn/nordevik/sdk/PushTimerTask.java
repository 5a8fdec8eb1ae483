package cn.nordevik.sdk;

import java.util.TimerTask;

class PushTimerTask extends TimerTask {
    final ChannelSdk owner;

    PushTimerTask(ChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.checkPush(new PushResultListener(this));
    }
}
