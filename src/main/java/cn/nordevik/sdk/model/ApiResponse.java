/*
 * Parses a JSON reply into a result code, a message and a LogoutInfo payload. The payload arrives
 * encrypted in data.d, with a key derived from the md5 of data.ts. The code and message are read
 * first, and any JSON failure after that still returns the response built so far, with default
 * payload values. parseResponse builds and returns a new object and leaves the instance it is
 * called on unchanged.
 */
package cn.nordevik.sdk.model;

import android.text.TextUtils;

import cn.nordevik.sdk.util.CryptoUtil;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    int code;

    String msg;


    /**
     * Decrypted payload. Its defaults (0 remaining time, forcedLogout -1, null message) stay in
     * place when the reply has no data object.
     */
    public static class LogoutInfo {
        int surplusTime = 0;
        int forcedLogout = -1;
        String message;
        public void setMessage(String message) {
            this.message = message;
        }
        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }
        public void setForcedLogout(int forcedLogout) {
            this.forcedLogout = forcedLogout;
        }
        public String getMessage() {
            return this.message;
        }
    }

    /**
     * Starts non-null, so getSurplusTime and getForcedLogout work on a fresh or data-less response
     * unless setData(null) is called.
     */
    LogoutInfo data = new LogoutInfo();

    public LogoutInfo getData(){
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getSurplusTime() {
        return data.surplusTime;
    }

    public int getForcedLogout() {
        return data.forcedLogout;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(LogoutInfo data) {
        this.data = data;
    }

    /**
     * Returns null for null or empty input. It returns a response with default fields only when a
     * later step fails.
     */
    public ApiResponse parseResponse(String json) {
        if (!TextUtils.isEmpty(json)) {
            ApiResponse response = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                response = new ApiResponse();
                // optInt and optString fall back to 0 and the empty string when the key is missing
                // or of the wrong type, so a reply without these keys still parses.
                response.code = jsonObject.optInt("code",0);
                response.msg = jsonObject.optString("msg","");
                if (jsonObject.has("data")) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (dataJson != null) {
                        // getString throws JSONException when d or ts is missing. The catch below
                        // then returns the response with code and msg set and the default
                        // LogoutInfo.
                        String dString = dataJson.getString("d");
                        String md5 =  Md5Util.md5(dataJson.getString("ts"));
                        // The md5 of ts is doubled and passed through Utils.repeatToKey to form
                        // the decryption key. The same ts therefore always yields the same key.
                        String s = md5+md5 ;
                        s = Utils.repeatToKey(s);
                        String decrypt = CryptoUtil.decrypt(dString, s);
                        JSONObject dataObject = new JSONObject(decrypt);
                        LogoutInfo logoutInfo = new LogoutInfo();
                        logoutInfo.surplusTime = dataObject.optInt("surplus_time",0);
                        logoutInfo.forcedLogout = dataObject.optInt("forced_logout",-1);
                        logoutInfo.message = dataObject.optString("message","");
                        response.data= logoutInfo;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is null only when the input text itself was not valid JSON, because response is
            // assigned right after that first parse.
            return response;
        }
        return null;
    }

}
