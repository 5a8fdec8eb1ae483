/*
 * Acts on confirmation of the identity dialog using the ApiResponse that raised it. A
 * forced-logout value other than -1 on channel 0 opens LoginActivity and stops play-time
 * reporting. Otherwise, when no play time is left, the game is either ended or asked by broadcast
 * to switch users.
 */
package cn.nordevik.sdk;

import android.app.Dialog;
import android.content.Intent;

import com.nordevik.common.abs.CommonParams;

import cn.nordevik.sdk.model.ApiResponse;
import cn.nordevik.sdk.dialog2.ConfirmDialog;

class IdentifyDialogListener implements ConfirmDialog.DialogListener {
    final NordevikChannelSdk owner;
    final ApiResponse identifyInfo;

    IdentifyDialogListener(NordevikChannelSdk owner, ApiResponse identifyInfo) {
        this.owner = owner;
        this.identifyInfo = identifyInfo;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (identifyInfo.getForcedLogout() != -1 && HYService.userSession.channelId == 0) {
            Intent intent = new Intent(owner.mActivity, LoginActivity.class);
            intent.putExtra("from_page", "ask_identify");
            intent.putExtra("type", 2);
            intent.putExtra("from_type", 2);
            intent.putExtra("close_type", identifyInfo.getForcedLogout());
            owner.mActivity.startActivity(intent);
            // The flag is set before stopReportPlaytime so that call sees it: true only for a
            // forced-logout value of 0.
            if (identifyInfo.getForcedLogout() == 0) {
                owner.canStopReportPlayTime = true;
            } else {
                owner.canStopReportPlayTime = false;
            }
            owner.stopReportPlaytime();
        } else if (identifyInfo.getSurplusTime() < 1) {
            // A surplusTime below 1 (0 or negative) lands here. Game id "193" ends the process
            // directly, and every other game gets the cn.game.change.user broadcast.
            if ("193".equals(CommonParams.getInstance().getGameId())) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                Intent intent = new Intent();
                intent.setAction("cn.game.change.user");
                owner.mActivity.sendBroadcast(intent);
            }
        }
    }
}
