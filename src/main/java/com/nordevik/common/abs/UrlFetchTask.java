/*
 * Loads the remote settings and continues channel init once they arrive. It reuses the SDK's
 * pending settings future if one exists, otherwise starts one, and then blocks on get. Code 0
 * applies the config, sets getUrlSuccess and posts UrlInitRetry to the UI thread. Any other
 * outcome, including a failed or interrupted wait, reports init failure. The future is cleared in
 * both cases, so the next run starts a fresh request.
 */
package com.nordevik.common.abs;

import com.nordevik.common.bean.ConfigInfo;

import com.nordevik.common.utils.misc.UiUtil;

import java.util.concurrent.ExecutionException;

class UrlFetchTask implements Runnable {
    final AbsChannelSdk sdk;

    UrlFetchTask(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (sdk.defaultGetUrlFuture == null) {
            sdk.defaultGetUrlFuture = ApiRequests.loadSettingsAsync();
        }
        ConfigInfo r = null;
        try {
            r = (ConfigInfo) sdk.defaultGetUrlFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        if (r != null && r.getCode() == 0) {
            sdk.onSetUrl(r.getConfig());
            sdk.getUrlSuccess = true;
            UiUtil.runOnUiThread(sdk.activity, new UrlInitRetry(this));
        } else {
            sdk.getUrlSuccess = false;
            sdk.channelInitFail("读取配置失败");
        }
        sdk.defaultGetUrlFuture = null;
    }
}
