/*
 * TipDialog action that passes the stored activity to SdkApiImpl.attach and then reports to the
 * game, through the typed listener, with the text "exit game" and type 0.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.content.Context;

import cn.nordevik.sdk.core.TypedListener;
import cn.nordevik.sdk.dialog2.TipDialog;

class ExitGameCallback implements TipDialog.ActionListener {
    final SdkApiImpl dialog;
    final Activity activity;
    final TypedListener callback;


    ExitGameCallback(SdkApiImpl sdkApi, Activity activity, TypedListener callback) {
        this.dialog = sdkApi;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAction() {
        // attach runs before the game is notified, so it has finished by the time the listener's
        // handler runs.
        dialog.attach((Context) activity);
        callback.onTypedResult("退出游戏", 0);
    }

}
