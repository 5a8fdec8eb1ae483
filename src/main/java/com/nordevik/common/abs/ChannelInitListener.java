/*
 * Reacts to the channel SDK's init result on behalf of sdk: success resets its retry counter and
 * moves on to connectServer, while failure hands the message to ChannelInitFailRunnable on the UI
 * thread of sdk's activity.
 */
package com.nordevik.common.abs;

import com.nordevik.common.abs.innercallbacks.IinitListener;
import com.nordevik.common.utils.misc.FLogger;

import com.nordevik.common.utils.misc.UiUtil;

import java.util.Map;

class ChannelInitListener implements IinitListener {
    final AbsChannelSdk sdk;

    ChannelInitListener(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void initSuc(Map<String, String> map) {
        FLogger.i(AbsChannelSdk.TAG, "渠道sdk初始化成功 :" + (map != null ? map.toString() : "null"));
        // The counter is reset before connecting, so a later init failure starts counting from
        // zero again.
        sdk.initTryTimes = 0;
        sdk.connectServer();
    }

    @Override
    public void initFailed(String msg) {
        FLogger.i(AbsChannelSdk.TAG,"回调cp 渠道sdk初始化失败:" + msg);
        UiUtil.runOnUiThread(sdk.activity,new ChannelInitFailRunnable(this,msg));
    }
}
