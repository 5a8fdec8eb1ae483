/*
 * Bridges the monitor SDK's upload hook to the app's network layer by handing each parameter map
 * it receives straight to ApiRequests.uploadMonitorLog.
 */
package com.nordevik.common.components;

import com.valtato.monitor.sdk.MonitorManage;
import com.nordevik.common.abs.ApiRequests;

import java.util.Map;

class MonitorUploadListener implements MonitorManage.uploadMonitorLogListener {
    final HYWelcomeActivity activity;

    MonitorUploadListener(HYWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadData(Map<String, String> param) {
        ApiRequests.uploadMonitorLog(param);
    }
}
