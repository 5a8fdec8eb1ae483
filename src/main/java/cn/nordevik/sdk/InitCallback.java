/*
 * Translates the SDK core's init code into the host's IinitListener: code 0 calls initSuc with no
 * data, and any other code calls initFailed.
 */
package cn.nordevik.sdk;

import com.nordevik.common.abs.innercallbacks.IinitListener;

import cn.nordevik.sdk.core.CodeListener;
import cn.nordevik.sdk.util.Logger2;

class InitCallback implements CodeListener {
    final NordevikChannelSdk owner;
    final IinitListener listener;

    InitCallback(NordevikChannelSdk owner, IinitListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCodeResult(int code, String msg) {
        Logger2.log(NordevikChannelSdk.TAG, "code:" + code + " msg:" + msg);
        if (code == 0) {
            listener.initSuc(null);
        } else {
            // Concatenating with "" turns a null msg into the text null instead of passing null.
            listener.initFailed("" + msg);
        }
    }
}
