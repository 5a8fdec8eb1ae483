/*
 * Handles the init request result for AbsChannelSdk. A failure goes to channelInitFail. A success
 * records the init and ban flags, then either completes init at once or first shows the configured
 * notice.
 */
package com.nordevik.common.abs;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.bean.InitResult;
import com.nordevik.common.components.HYNoticeActivity;
import com.nordevik.common.utils.misc.FLogger;

class ConnectCallback implements ApiCallback {
    final AbsChannelSdk sdk;
    ConnectCallback(AbsChannelSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an InitResult, or the cast throws ClassCastException.
        this.onInitResult((InitResult)result);
    }

    @Override
    public void onFailed(int code, String msg) {
        sdk.channelInitFail(msg);
    }

    public void onInitResult(InitResult result) {
        // Both flags are set before either branch, so they are in place when notifyInitSuc runs,
        // whether now or after the notice page finishes.
        sdk.hasInitSuccess = true;
        sdk.isBan = result.isBan();
        if (result.getInitNotice() == null) {
            FLogger.v(AbsChannelSdk.TAG,"没有配置公告 init_notice == null");
            sdk.notifyInitSuc();
        } else {
            HYNoticeActivity.startNotice(sdk.activity, result.getInitNotice().getNoticeCfg(), result.getInitNotice().getTypeId(),new NoticeFinishListener(this));
        }

    }
}
