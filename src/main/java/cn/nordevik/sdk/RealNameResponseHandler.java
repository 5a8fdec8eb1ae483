/*
 * Handles a real-name check response by decrypting its "data" payload and reporting to an optional
 * callback: code 5 with the decrypted JSON when real_name_status is "1", also updating the shared
 * HYService.userSession; otherwise code 105 with a message.
 */
package cn.nordevik.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.util.CryptoUtil;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.Utils;

class RealNameResponseHandler implements ResultCallback<String> {
    final SdkApiImpl owner;
    private final cn.nordevik.sdk.core.ResultCallback callback;

    RealNameResponseHandler(SdkApiImpl owner, cn.nordevik.sdk.core.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String response) {
        String msg = "";

        try {
            JSONObject object = new JSONObject(response);
            if(object.has("data")){
                JSONObject data = object.getJSONObject("data");
                String key = data.getString("d");
                // The decryption key is the MD5 of "ts", doubled and passed through
                // Utils.repeatToKey.
                String timestamp = Md5Util.md5(data.getString("ts"));
                String dec = Utils.repeatToKey(timestamp + timestamp);
                String decrypt = CryptoUtil.decrypt(key, dec);
                Logger2.log("decrypt result: " + decrypt);
                JSONObject object1 = new JSONObject(decrypt);
                String real_name_status = object1.getString("real_name_status");
                if ("1".equals(real_name_status)) {
                    if(callback != null){
                        callback.onResult(5, decrypt);
                    }
                    // The session is updated after the callback runs, so the callback sees the
                    // earlier values.
                    HYService.userSession.channelId = 1;
                    // "age" is optional; without it, priority keeps its previous value.
                    if (object1.has("age")) {
                        HYService.userSession.priority = object1.getInt("age");
                    }
                    return;
                }
            }

        } catch (JSONException e) {
            // A JSON failure in parsing or decryption ends here with code 105 and skips the "msg"
            // lookup.
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(105, "认证失败，解析异常！");
            }
            return;
        }
        // Reached when "data" is missing or the status is not "1"; msg stays empty if the response
        // has no "msg".
        try {
            JSONObject object2 = new JSONObject(response);
            msg = object2.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onResult(105, msg);
        }
    }
}
