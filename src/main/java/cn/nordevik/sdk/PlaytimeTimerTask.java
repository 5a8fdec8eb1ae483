/*
 * While an account is logged in, updates the owner's play time and uploads it once the total
 * passes 60000. It then resets the total to 0 so the next upload holds only new time.
 */
package cn.nordevik.sdk;

import java.util.TimerTask;

import cn.nordevik.sdk.core.account.AccountManager;

class PlaytimeTimerTask extends TimerTask {
    final NordevikChannelSdk owner;

    PlaytimeTimerTask(NordevikChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AccountManager.currentAccount() == null) {
            return;
        }
        this.owner.caculateTime();
        if (this.owner.playTimestamp > 1000 * 60) {
            this.owner.uploadAccountTimes(this.owner.playTimestamp, false);
            this.owner.playTimestamp = 0;
        }
    }
}
