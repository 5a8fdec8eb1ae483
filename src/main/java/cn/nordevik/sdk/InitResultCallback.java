/*
 * Handles the init response string. It parses the string into the shared HYService.channelInfo. If
 * the result is missing or has a nonzero code, it marks the SDK uninitialized, shows a toast and
 * reports code 1. On success it starts user initialisation on the CPU pool, sets the initialized
 * flag, starts push and shows the float view.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.model.InitResult;
import cn.nordevik.sdk.ui.floatview.FloatViewManager;
import cn.nordevik.sdk.util.Utils;
import com.nordevik.common.utils.misc.TaskExecutor;

class InitResultCallback implements ResultCallback<String> {
    final PayRequestTask session;

    InitResultCallback(PayRequestTask session) {
        this.session = session;
    }

    @Override
    public void onResult(String response) {
        // A null parse result is treated as a network failure, which gets a different toast from a
        // server-side error code.
        HYService.channelInfo = InitResult.parse(response);
        if ((HYService.channelInfo == null) || (HYService.channelInfo.getCode() != 0)) {
            HYService.initialized = false;
            Utils.showToast(this.session.activity, HYService.channelInfo == null ? "网络异常, 初始化失败" : "初始化失败, " + HYService.channelInfo.getMessage());
            this.session.payCallback.onCodeResult(1, "初始化失败");
            return;
        }
        TaskExecutor.getInstance().getCpuPool().execute(new ServiceStartRunnable(this));
        HYService.initialized = true;
        HYService.initJPush(this.session.activity);
        if (this.session.showLoading)
            this.session.payCallback.onCodeResult(0, "初始化成功");

        FloatViewManager.getInstance().show(this.session.activity, HYService.channelInfo);
    }
}
