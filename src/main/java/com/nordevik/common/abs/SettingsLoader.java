/*
 * Produces the SDK's server configuration, preferring a cached copy in preferences that is younger
 * than thirty minutes and otherwise fetching get_setting from the server. Whichever result is used
 * has its config string parsed into ServerConfig, which the request builders read URLs from. Cache
 * keys go through ApiRequests.withChannelPrefix, so the sy setup keeps separate entries.
 */
package com.nordevik.common.abs;

import android.content.Context;
import android.text.TextUtils;

import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import com.google.gson.Gson;
import com.nordevik.common.bean.ConfigInfo;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.shell.module.ModuleManager;

import fusion.device.communal.utils.various.PrefsUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsLoader implements Callable {
    @Override
    public Object call() {
        // Runs on the CPU pool through ApiRequests.loadSettingsAsync and returns null when nothing
        // could be loaded.
        return loadSettings();
    }

    public ConfigInfo loadSettings() {
        Context context = HYGameSdk.getInstance().getContext();
        if (context == null)
            return null;
        String settingsCache = PrefsUtils.getString4(context, ApiRequests.withChannelPrefix("cache_url"));
        long cacheTime = PrefsUtils.getLong3(context, ApiRequests.withChannelPrefix("cache_timestamp"));
        // A cache saved 10 minutes ago is reused; one saved 40 minutes ago, or one that fails to
        // parse, leaves t null and triggers a fetch.
        ConfigInfo t = null;
        // cached settings stay valid for 30 minutes
        if (System.currentTimeMillis() - cacheTime < 30 * 60 * 1000 && !TextUtils.isEmpty(settingsCache)) {
            try {
                t = new Gson().fromJson(settingsCache.trim(), ConfigInfo.class);
                t.setCode(0);
                t.setMsg("从缓存获取");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (t == null) {
            String urlBase = null;
            // Even a stale cache is consulted for its rha field, which becomes the request base
            // when it starts with http; otherwise the base comes from CommonParams.
            if (!TextUtils.isEmpty(settingsCache)) {
                try {
                    JSONObject obj = new JSONObject(settingsCache);
                    urlBase = obj.optString("rha", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(urlBase) || !urlBase.startsWith("http")) {
                urlBase = CommonParams.getInstance().getUrl();
            }

            String channel = HYGameSdk.getInstance().getChannelName();
            String version = HYGameSdk.getInstance().getChannelVersion();

            // The module's channel name and version stand in when the SDK instance has none.
            if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(version)) {
                channel = ModuleManager.getInstance().getModule(context).getChannelName();
                version = ModuleManager.getInstance().getModule(context).getChannelVersion();
            }

            Map<String, String> map = ApiClient.buildChannelParams(context, channel, version);

            t = ApiClient.requestAndParse(ServerConfig.getInstance().buildUrlFromBase(urlBase, "api_url", "get_setting"), map, ConfigInfo.class);
            // Only a response with data refreshes the cached text and timestamp, so a failed fetch
            // leaves the old cache in place.
            if (t != null && t.getData() != null) {
                PrefsUtils.saveString(context, ApiRequests.withChannelPrefix("cache_url"), t.getData().getContent());
                PrefsUtils.saveLong(context, ApiRequests.withChannelPrefix("cache_timestamp"), System.currentTimeMillis());
            }
        }

        if (t != null) {
            String config = t.getConfig();
            ServerConfig.getInstance().parseConfig(config);
            return t;
        }
        return null;
    }
}
