/*
 * A Runnable run on TaskExecutor by HYService.submitPayTask that prepares and sends a payment init
 * request. It fills the static HYService.cityInfo once from a location lookup and hands it to
 * NetUtils as the client IP. It then POSTs the body that NetUtils.init builds from the three order
 * strings. InitResultCallback receives the result and InitFailCallback receives failures.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.CodeListener;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.core.ServerConfig;

import fusion.device.communal.utils.various.HttpUtil;

final class PayRequestTask implements Runnable {
    final Activity activity;
    final String channel;
    final String orderNo;
    final String extraParams;
    final CodeListener payCallback;
    final boolean showLoading;

    PayRequestTask(Activity activity, String channel, String orderNo, String extraParams, CodeListener payCallback, boolean showLoading) {
        this.activity = activity;
        this.channel = channel;
        this.orderNo = orderNo;
        this.extraParams = extraParams;
        this.payCallback = payCallback;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        if(TextUtils.isEmpty(HYService.cityInfo)) {
            // A non-empty path 15 from the server config replaces the built-in lookup URL.
            StringBuffer buffer = ServerConfig.getInstance().getPathBuffer(15);
            String url = TextUtils.isEmpty(buffer.toString()) ? "https://pv.sohu.com/cityjson?ie=utf-8" : buffer.toString();
            // If the lookup returns an empty string, the isEmpty check above makes the next run
            // try again.
            HYService.cityInfo = HttpUtil.get(activity, url);
            NetUtils.getInstance(activity).setClientIp(HYService.cityInfo);
        }
        HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                NetUtils.getInstance(activity).init(this.channel, this.orderNo, this.extraParams),
                    null,
                        new InitResultCallback(this),
                            new InitFailCallback(this));
    }
}
