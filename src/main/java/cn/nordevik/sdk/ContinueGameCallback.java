/*
 * When the tip dialog is cancelled, reports a continue-playing result with code 2 to the wrapped
 * TypedListener. A listener like ExitCallback, which confirms only on 0, treats this as cancel.
 */
package cn.nordevik.sdk;

import cn.nordevik.sdk.core.TypedListener;
import cn.nordevik.sdk.dialog2.TipDialog;

class ContinueGameCallback implements TipDialog.CancelListener {
    final SdkApiImpl owner;
    final TypedListener callback;

    ContinueGameCallback(SdkApiImpl owner, TypedListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        this.callback.onTypedResult("继续游戏", 2);
    }
}
