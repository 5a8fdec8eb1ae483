/*
 * Each timer run asks the owner to check for pushes, with a fresh PushResultListener receiving the
 * answer.
 */
package cn.nordevik.sdk;

import java.util.TimerTask;

class PushTimerTask extends TimerTask {
    final NordevikChannelSdk owner;

    PushTimerTask(NordevikChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.checkPush(new PushResultListener(this));
    }
}
