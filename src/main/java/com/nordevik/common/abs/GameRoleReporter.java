/*
 * Reports a game role event to the server without waiting for the result. reportRoleInfo flattens
 * UserExtraData into string form fields through buildRoleParams, adds user_id and picks the role
 * route from the event type. It then posts the request with callbacks that discard both the reply
 * and any error.
 */
package com.nordevik.common.abs;

import android.text.TextUtils;

import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.sdk.proxy.UserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏角色上报
 */
public class GameRoleReporter {

    /**
     * 上报角色信息给服务器
     *
     * @param info   用户扩展数据
     * @param userId 用户 ID
     * @param type   事件类型：2 创建角色，3 进入游戏，4 角色升级
     */
    public static void reportRoleInfo(String channelName, String channelVersion, UserExtraData info, String userId, int type) {
        Map<String, String> paramMap = buildRoleParams(info);
        paramMap.put("user_id", userId);
        StringBuilder urlBuilder = new StringBuilder();

        // Types 2, 3 and 4 map to role/add, role/login and role/level. For example, type 3 posts
        // to the route built from role and login.
        switch (type) {
            case 4: // 角色升级
                urlBuilder.append(ServerConfig.getInstance().buildUrl(3, "role", "level"));
                break;
            case 2: // 创建角色
                urlBuilder.append(ServerConfig.getInstance().buildUrl(3, "role", "add"));
                break;
            case 3: // 进入游戏
                urlBuilder.append(ServerConfig.getInstance().buildUrl(3, "role", "login"));
                break;
        }

        // 发送请求
        ApiClient.postAsync(urlBuilder.toString(), paramMap, new EmptyStringCallback(), new EmptyErrorCallback());
    }

    /**
     * 构建角色信息参数
     */
    private static Map<String, String> buildRoleParams(UserExtraData info) {
        HashMap<String, String> container = new HashMap<>();

        // 设置基本字段
        container.put("role_id", info.getRoleId());
        container.put("role_name", info.getRoleName());
        // Numeric getters become strings by concatenation with an empty string; for example, level
        // 35 becomes "35".
        container.put("role_level", "" + info.getRoleLevel());
        container.put("server_id", "" + info.getServerId());
        container.put("server_name", info.getServerName());
        container.put("vip_level", "" + info.getVip());
        container.put("balance", "" + info.getRemainCoinNum());
        container.put("guild_name", info.getPartyName());
        container.put("guild_id", "" + info.getPartyId());
        container.put("fighting", "" + info.getPower());

        // 处理额外字段
        HashMap spareData = info.getSpare();
        if (spareData != null) {
            // The class lock serialises the key copy and the JSON conversion across concurrent
            // calls that may share one spare map.
            synchronized (GameRoleReporter.class) {
                // 处理特殊字段转换
                if (!TextUtils.isEmpty((CharSequence) spareData.get("transformLevel"))) {
                    spareData.put("transform_level", spareData.get("transformLevel"));
                }

                JSONObject jsonObject = new JSONObject(spareData);
                // The whole spare map is sent as a single JSON string field.
                container.put("spare", jsonObject.toString());
            }
        }

        container.put("fighting", "" + info.getPower());

        return container;
    }
}
