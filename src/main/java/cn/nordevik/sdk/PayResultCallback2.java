/*
 * Receives the core SDK's pay result. Code 0 becomes a pay success on the game's listener and any
 * other code a pay failure. The result message then goes to reportPay, which parses it as JSON for
 * monitor reporting.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.util.Log;

import com.nordevik.common.abs.innercallbacks.IpayListener;
import com.nordevik.sdk.proxy.PayParams;

import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.util.Logger2;

class PayResultCallback2 implements ResultListener {
    final NordevikChannelSdk channelSdk;
    final IpayListener listener;
    final Activity activity;
    final PayParams params;

    PayResultCallback2(NordevikChannelSdk channelSdk, IpayListener payListener, Activity activity, PayParams payParams) {
        this.channelSdk = channelSdk;
        listener = payListener;
        this.activity = activity;
        params = payParams;
    }

    @Override
    public void onResult(int code, String msg) {
        Log.e("naf_sdk", msg);
        Logger2.debug(NordevikChannelSdk.TAG, "code:" + code + " msg:" + msg);
        // With no listener the method returns before reportPay, so the monitor gets nothing
        // either.
        if (listener == null) {
            Logger2.debug(NordevikChannelSdk.TAG, "listener is null");
            return;
        }
        if (code == 0) {
            // The listener gets "payment succeeded" here and "payment failed" below.
            listener.onPaySuc("支付成功");
        } else {
            listener.onPayFail("支付失败");
        }
        // Runs for failures too; reportPay itself collects only when the message has equal_date
        // "1" and a non-zero amount.
        channelSdk.reportPay(activity, params, msg);
    }
}
