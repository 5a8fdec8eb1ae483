/*
 * Handles a server reply for the float view. The text is decrypted, parsed as JSON, and turned
 * into at most one message with what 3 for the float view's handler, carrying either buoy text or
 * a count.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BuoyTextCallback implements ResultCallback<String> {

    final FloatView layout;

    BuoyTextCallback(FloatView layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(String arg) {
        // An empty or null reply sends nothing.
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        try {
            String content = NetUtils
                    .getInstance(layout.activity)
                    .decryptResponse(arg);
            JSONObject jsonObject = new JSONObject(content);
            int count = jsonObject.optInt("count", 0);
            String buoyText = jsonObject.optString("buoy_text", "");
            // type defaults to 3, so a reply holding only a nonzero count still produces a
            // message.
            int type = jsonObject.optInt("type", 3);
            // Type 1 sends the text as a String and type 3 sends the count as an Integer; other
            // types, empty text or a zero count send nothing.
            if (type == 1 && !TextUtils.isEmpty(buoyText)) {
                Message msg = layout.handler.obtainMessage();
                msg.what = 3;
                msg.obj = buoyText;
                msg.sendToTarget();
            } else if (type == 3 && count != 0) {
                Message msg = layout.handler.obtainMessage();
                msg.what = 3;
                msg.obj = count;
                msg.sendToTarget();
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and no message is sent.
            e.printStackTrace();
        }
    }
}
