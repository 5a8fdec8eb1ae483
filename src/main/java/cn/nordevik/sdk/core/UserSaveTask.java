/*
 * Background job queued by NetUtils.saveUserAsync that saves a logged-in Session twice: first as
 * an account file through the owner, then through RemoteAccountClient.
 */
package cn.nordevik.sdk.core;

import cn.nordevik.sdk.remote.RemoteAccountClient;
import cn.nordevik.sdk.model.Session;

class UserSaveTask
        implements Runnable {
    final NetUtils owner;
    final Session userInfo;

    UserSaveTask(NetUtils owner, Session userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        RemoteAccountClient client = RemoteAccountClient.getInstance(owner.context);
        // The file write returns early when storage is unmounted, but the remote save below still
        // runs.
        owner.saveUserToSdCard(userInfo);
        client.saveUser(userInfo);
    }
}
