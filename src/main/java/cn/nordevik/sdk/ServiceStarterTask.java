/*
 * Runnable that starts HYService for the host activity, then submits a pay task with the host's
 * game id, player id and tags, which reports to the callback.
 */
package cn.nordevik.sdk;

import android.content.Intent;

import cn.nordevik.sdk.core.CodeListener;

class ServiceStarterTask implements Runnable {
    final SdkApiImpl host;
    final CodeListener callback;

    ServiceStarterTask(SdkApiImpl host, CodeListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent startIntent = new Intent(host.activity, HYService.class);
        try {
            // A finishing activity skips the service start.
            if (!host.activity.isFinishing()) {
                host.activity.startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HYService.submitPayTask(true, host.activity, host.gameId, host.playerId, host.tags, callback);
    }
}
