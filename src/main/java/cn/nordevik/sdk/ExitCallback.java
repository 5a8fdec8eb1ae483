/*
 * Maps an exit prompt result onto the host's IDialogListener after logging code and message: code
 * 0 confirms, and any other code cancels.
 */
package cn.nordevik.sdk;

import android.app.Activity;

import com.valtato.monitor.sdk.MonitorManage;
import com.nordevik.common.abs.innercallbacks.IDialogListener;

import cn.nordevik.sdk.core.TypedListener;
import cn.nordevik.sdk.util.Logger2;

class ExitCallback implements TypedListener {
    final NordevikChannelSdk owner;
    final Activity activity;
    final IDialogListener listener;

    ExitCallback(NordevikChannelSdk owner, Activity activity, IDialogListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onTypedResult(String message, int code) {
        Logger2.log(NordevikChannelSdk.TAG, "code:" + code + " msg:" + message);
        // The monitor SDK's exit report is sent first and then the host is notified; cancelling
        // sends no report.
        if(code == 0){
            MonitorManage.getInstance().onExit(activity);
            listener.clickConfirm();
        }else{
            listener.clickCancel();
        }

    }
}
