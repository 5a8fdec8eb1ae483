/*
 * Acts on play-time report replies; data that is not an ApiResponse is ignored.
 */
package cn.nordevik.sdk;

import android.os.Message;

import cn.nordevik.sdk.core.ResultCallback;
import cn.nordevik.sdk.model.ApiResponse;

class PlaytimeResultListener implements ResultCallback {
    final NordevikChannelSdk owner;

    PlaytimeResultListener(NordevikChannelSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int state, Object data) {
        if (data instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) data;
            // A successful reply with no surplus time left ends here with no toast; any other
            // reply is posted to the handler as a toast message.
            if (response.getCode() == 0 && response.getSurplusTime() <= 0) {
                return;
            }
            Message msg = Message.obtain();
            msg.obj = response;
            msg.what = NordevikChannelSdk.HANDLER_ACTION_TOAST;
            this.owner.mHandler.sendMessage(msg);
            // A failing state also marks reporting as stoppable before stopReportPlaytime, so that
            // call sees the flag set.
            if (state != 0) {
                this.owner.canStopReportPlayTime = true;
                this.owner.stopReportPlaytime();
            }
        }
    }
}
