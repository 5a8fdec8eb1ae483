/*
 * Timer task that asks the server whether the owner's account is forbidden and logs the user out
 * when it is. Each run posts the owner's appId as user_id to the forbids endpoint, using the
 * owner's channel name and version. It then decrypts the response's d field with a key built from
 * its ts field. An empty response, a missing data object, a null decryption result or malformed
 * JSON ends the run without a logout, and a missing d or ts throws JSONException, which is caught
 * the same way.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;
import android.util.Log;

import cn.nordevik.sdk.core.account.AccountManager;
import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import fusion.codec.communal.utils.encode.HexAesCipher;
import cn.nordevik.sdk.util.Md5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

class AccountStatusTask extends TimerTask {
    final HeartbeatScheduler owner;

    AccountStatusTask(HeartbeatScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", owner.appId);
        Log.e("naf_sdk", "CheckAccountStatus");
        String url = ServerConfig.getInstance().buildUrl(3, "user", "forbids");
        String responseStr = ApiClient.postWithParams(owner.channelName, owner.channelVersion, url, params);
        if (TextUtils.isEmpty(responseStr)) return;
        try {
            JSONObject json = new JSONObject(responseStr);
            if (!json.has("data")) return;
            JSONObject data = json.getJSONObject("data");
            String encryptedData = data.getString("d");
            String ts = data.getString("ts");
            // The payload key is derived from the md5 of the response timestamp
            String md5Ts = Md5Util.md5(ts);
            // deriveKey combines the doubled md5 with the current local time in milliseconds, and
            // the last 13 characters of its result are cut off before it is used as the decryption
            // key.
            String signInput = md5Ts + md5Ts;
            String timestamp = System.currentTimeMillis() + "";
            String apiKey = ApiClient.deriveKey(signInput, timestamp);
            String decryptKey = apiKey.substring(0, apiKey.length() - 13);
            String decryptedJson = HexAesCipher.decrypt(encryptedData, decryptKey);
            if (decryptedJson == null) return;
            int code = new JSONObject(decryptedJson).getInt("code");
            // 1001: the account is forbidden, so the user is logged out
            if (code == 1001) {
                owner.sdk.logout(AccountManager.getActivity(), false);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
