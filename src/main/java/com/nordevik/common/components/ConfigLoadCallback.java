/*
 * Receives the loaded config, stores it on the welcome activity, clears agreementRequesting, and
 * posts one message to the activity's handler to choose the next step; when the handler is null
 * the config is stored but nothing follows.
 */
package com.nordevik.common.components;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.ConfigBean;

class ConfigLoadCallback implements ResultCallback<ConfigBean> {
    final HYWelcomeActivity activity;

    ConfigLoadCallback(HYWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ConfigBean configBean) {
        activity.config = configBean;
        activity.agreementRequesting = false;
        // Switch value 1 leads to agreement info after the splash, any other value goes to the
        // launcher, and a null config falls back to showing the content layout.
        if (activity.config != null) {
            if (activity.config.getAgreementSwitch() == 1) {
                if (activity.handler != null) {
                    activity.handler.sendEmptyMessage(HYWelcomeActivity.MSG_CLEAR_SPLASH);
                }
            } else {
                if (activity.handler != null) {
                    activity.handler.sendEmptyMessage(HYWelcomeActivity.MSG_GO_LAUNCHER);
                }
            }
        } else {
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(HYWelcomeActivity.MSG_SHOW_CONTENT);
            }
        }
    }
}
