/*
 * Handles a count reply for the float button: it decrypts and parses the reply, and when count is
 * nonzero it sends message 3 with the count to the button's handler.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Message;
import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CountMessageCallback implements ResultCallback<String> {

    final FloatButton floatView;

    CountMessageCallback(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void onResult(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }

        try {
            String content = NetUtils
                    .getInstance(floatView.activity)
                    .decryptResponse(arg);
            JSONObject jsonObject = new JSONObject(content);
            int count = jsonObject.optInt("count", 0);
            // A missing count reads as 0 and, like an explicit 0, sends nothing.
            if (count != 0) {
                Message msg = floatView.handler.obtainMessage();
                msg.what = 3;
                // The count is sent as a String; FloatViewHandler2 only calls toString on msg.obj,
                // so this text is what gets formatted into the entry it adds.
                msg.obj = String.valueOf(count);
                msg.sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
