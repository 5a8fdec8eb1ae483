/*
 * Posts parameters through HttpClient as they are, without the common fields or encryption that
 * ApiClient adds. postAndParse runs the whole response body straight through Gson into the
 * requested class.
 */
package cn.nordevik.sdk.net2;

import cn.nordevik.sdk.callback.HttpClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static String post(String url, Map<String, String> params) {
        // The String map is copied into an Object-valued map because HttpClient.request takes that
        // type. A null params map throws NullPointerException here.
        Map<String, Object> originParams = new HashMap<>(params);
        return HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, originParams);
    }

    public static <T> T postAndParse(String url, Map<String, String> params, Class<T> clazz) {
        String json = post(url, params);
        Gson gson = new Gson();
        // Parses the whole body, not an unwrapped data field, and gives null for an empty body.
        return gson.fromJson(json, clazz);
    }
}
