/*
 * Runnable that reports role data for the SDK's channel, version and user_id with the given action
 * code. When the action is 2, a second report with action 4 follows the first, reusing the same
 * extra data.
 */
package com.nordevik.common.abs;

import com.nordevik.sdk.proxy.UserExtraData;

class DataReportTask implements Runnable {
    final AbsChannelSdk sdk;
    final UserExtraData extra;
    final int action;

    DataReportTask(AbsChannelSdk sdk, UserExtraData extra, int action) {
        this.sdk = sdk;
        this.extra = extra;
        this.action = action;
    }

    @Override
    public void run() {
        GameRoleReporter.reportRoleInfo(sdk.getChannelName(), sdk.getChannelVersion(), extra, sdk.user_id, action);
        if (action == 2) {
            GameRoleReporter.reportRoleInfo(sdk.getChannelName(), sdk.getChannelVersion(), extra, sdk.user_id, 4);
        }
    }
}
