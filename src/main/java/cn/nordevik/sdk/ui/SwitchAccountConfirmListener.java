/*
 * Confirm-button listener for the switch-account dialog. It marks the SDK as logged out, hides the
 * floating view and closes the dialog. It then steps the user-center page back, broadcasts the
 * change-user action and finishes the user-center activity.
 */
package cn.nordevik.sdk.ui;

import android.content.Intent;
import android.view.View;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.core.account.AccountManager;
import cn.nordevik.sdk.ui.floatview.FloatViewManager;
import cn.nordevik.sdk.util.PrefsStore;

class SwitchAccountConfirmListener implements View.OnClickListener {
    final UserCenterHandler handler;
    final ConfirmDialog2 dialog;

    SwitchAccountConfirmListener(UserCenterHandler handler, ConfirmDialog2 dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        HYService.isLogin = false;
        FloatViewManager.getInstance().hideFloat(AccountManager.getActivity(), true, false);
        dialog.dismiss();
        if (handler.activity.webView != null) {
            handler.activity.webView.goBack();
        }
        // Only when isPhoneLoginAuth is already true is the separate phoneLoginAuth key stored as
        // true. Otherwise both keys are left unchanged.
        if (PrefsStore.getBoolean(handler.activity, "isPhoneLoginAuth")) {
            PrefsStore.putBoolean(handler.activity, "phoneLoginAuth", Boolean.valueOf(true));
        }
        Intent i = new Intent();
        i.setAction("cn.game.change.user");
        handler.activity.sendBroadcast(i);
        handler.activity.finish();
    }
}
