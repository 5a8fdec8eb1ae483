/*
 * Builds report parameters from the handler's current channel values, then uploads every saved
 * crash log with them.
 */
package cn.nordevik.sdk.crash;

import java.util.Map;

class CrashReportTask implements Runnable {
    final CrashHandler handler;

    CrashReportTask(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Map<String, String> params = handler.buildReportParams(handler.channel, handler.platformVersion);
        handler.uploadSavedLogs(params);
    }

}
