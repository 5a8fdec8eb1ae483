/*
 * Handles the VIP buoy reply requested by FloatViewManager.fetchVipBuoy. It decrypts the reply,
 * reads the vip_buoy object, queues its images for caching, stores a FloatConfig under
 * VIP_FLOAT_VIEW_KEY, and has the bound service show it.
 */
package cn.nordevik.sdk.ui.floatview;

import android.text.TextUtils;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VipBuoyCallback implements ResultCallback<String> {

    final FloatViewManager manager;

    VipBuoyCallback(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String arg) {
        // An empty or null reply changes nothing.
        if (TextUtils.isEmpty(arg)) {
            return;
        }

        try {
            String content = NetUtils
                    .getInstance(manager.activity)
                    .decryptResponse(arg);
            JSONObject jsonObject = new JSONObject(content);
            JSONObject buoy =
                    jsonObject.optJSONObject("vip_buoy");
            // Without a vip_buoy object, no config is stored and nothing is shown.
            if (buoy == null) {
                return;
            }

            String qqList = buoy.optString("qq_list", "");
            String lightBg = buoy.optString("light_logo", "");
            String darkBg = buoy.optString("dark_logo", "");
            String leftIcon = buoy.optString("left_logo", "");
            String rightIcon = buoy.optString("right_logo", "");
            String topIcon = buoy.optString("top_logo", "");
            String bottomIcon = buoy.optString("bottom_logo", "");
            String qq = buoy.optString("qq", "");
            // location defaults to 1 and the strings default to empty; downloadImage skips empty
            // URLs.
            int location = buoy.optInt("location", 1);
            String status = buoy.optString("status", "");
            String desc = buoy.optString("desc", "");

            if (manager.activity != null) {
                // Only URLs ending in png are cached; others are skipped by downloadImage's suffix
                // check.
                manager.downloadImage(manager.activity, lightBg, "png");
                manager.downloadImage(manager.activity, darkBg, "png");
                manager.downloadImage(manager.activity, leftIcon, "png");
                manager.downloadImage(manager.activity, topIcon, "png");
                manager.downloadImage(manager.activity, rightIcon, "png");
                manager.downloadImage(manager.activity, bottomIcon, "png");
            }


            // The whole vip_buoy JSON text travels with the config as its last argument.
            FloatConfig config = new FloatConfig(42, location, lightBg, darkBg,
                    rightIcon, leftIcon,
                    topIcon, bottomIcon, buoy.toString());
            // Replaces any earlier VIP config, so a later reply overrides the stored one.
            manager.floatConfigs.put(FloatViewManager.VIP_FLOAT_VIEW_KEY,config);
            // The view must be changed on the UI thread; with no activity only the config is
            // stored, as with the downloads above.
            if (manager.activity != null) {
                manager.activity.runOnUiThread(new ShowVipBuoyRunnable(this, config));
            }

        } catch (JSONException e) {
            // Malformed JSON is printed, and nothing is stored.
            e.printStackTrace();
        }

    }
}
