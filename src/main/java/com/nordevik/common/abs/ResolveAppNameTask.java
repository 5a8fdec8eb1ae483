/*
 * When run, fetches a value with HttpUtil.get using the activity and app key, and stores it in the
 * static ApiClient.clientIp in place of any earlier value.
 */
package com.nordevik.common.abs;

import android.app.Activity;

import cn.nordevik.sdk.net2.ApiClient;

import fusion.device.communal.utils.various.HttpUtil;

final class ResolveAppNameTask implements Runnable {
    final Activity activity;
    final String appKey;
    ResolveAppNameTask(Activity activity,String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        ApiClient.clientIp = HttpUtil.get(activity,appKey);
    }
}
