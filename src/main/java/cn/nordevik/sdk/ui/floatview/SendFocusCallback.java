/*
 * Handles a focus-package reply for the float view: it decrypts and parses the reply, stores
 * send_focus_package in the user session, and sends message 3 to the float view's handler.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendFocusCallback implements ResultCallback<String> {

    final FloatView layout;

    SendFocusCallback(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        try {
            String content = NetUtils
                    .getInstance(layout.activity)
                    .decryptResponse(arg);
            JSONObject jsonObject = new JSONObject(content);
            // A missing key stores 0.
            HYService.userSession.sendFocusPackage =
                    jsonObject.optInt("send_focus_package");
            Message msg = layout.handler.obtainMessage();
            msg.what = 3;
            // msg.obj is the original reply arg, not the decrypted content.
            msg.obj = arg;
            msg.sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
