/*
 * Confirm button of WebJsBridge's switch-account dialog. It dismisses the dialog, moves the web
 * page back if it can, and then sends the switch-account broadcast from the web activity.
 */
package cn.nordevik.sdk.web;

import android.content.Intent;
import android.view.View;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;

class SwitchAccountClickListener implements View.OnClickListener {
    final WebJsBridge bridge;
    final  ConfirmDialog2 dialog;

    SwitchAccountClickListener(WebJsBridge bridge, ConfirmDialog2 dialog) {
        this.bridge = bridge;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Runs after the dialog is dismissed and before the broadcast, so the page has already
        // stepped back when receivers act.
        bridge.activity.goBackIfPossible();
        Intent intent = new Intent();
        intent.setAction("cn.game.change.user");                                               //广播通知切换账号
        bridge.activity.sendBroadcast(intent);
    }


}
