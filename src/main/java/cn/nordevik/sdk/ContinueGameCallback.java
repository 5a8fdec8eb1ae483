package cn.nordevik.sdk;

import cn.nordevik.sdk.NetUtils;
import cn.nordevik.sdk.dialog2.TipDialog;

class ContinueGameCallback implements TipDialog.CloseListener {
    final SdkApiImpl owner;
    final NetUtils.TypedListener callback;

    ContinueGameCallback(SdkApiImpl owner, NetUtils.TypedListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        this.callback.onTypedResult("继续游戏", 2);
    }
}
