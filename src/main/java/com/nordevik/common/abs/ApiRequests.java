/*
 * Static helpers send the SDK's backend requests. Each public method builds a parameter map and a
 * URL taken from ServerConfig slots, pairs it with a ResultCallback and an ErrorCallback, and
 * hands them to ApiClient. Most calls go through postRequest, which adds the current module's
 * channel name and version, while makeOrder posts straight through ApiClient.postAsync.
 * loadSettingsAsync runs SettingsLoader on the CPU pool, and that loader parses the fetched
 * configuration into ServerConfig, so every URL built here depends on what was last loaded there.
 * buildPayUrl sends nothing; it signs and encrypts pay parameters into a URL.
 */
package com.nordevik.common.abs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;
import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.bean.BaseResult;
import com.nordevik.common.bean.IOrder;
import com.nordevik.common.bean.InitResult;
import com.nordevik.common.bean.IResponse;
import com.nordevik.common.bean.OrderStatus;
import com.nordevik.common.bean.ServerLoginResult;
import com.nordevik.common.bean.ConfigInfo;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.common.utils.misc.GsonUtil;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.shell.module.ModuleManager;

import fusion.codec.communal.utils.encode.HexAesCipher;
import cn.nordevik.sdk.util.Md5Util;
import fusion.device.communal.utils.various.DeviceInfo;
import cn.nordevik.sdk.core.NetUtils;
import com.nordevik.common.utils.misc.TaskExecutor;
import com.nordevik.common.utils.misc.UiUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class ApiRequests {

    /**
     * Keys are prefixed only when the SDK key is exactly sy or SY, so that setup keeps its own
     * cache entries; cache_url becomes sy_cache_url, and any other key leaves the name unchanged.
     */
    static String withChannelPrefix(String key) {
        String appKey = HYGameSdk.getKey();
        if (appKey.equals("sy") || appKey.equals("SY")) {
            FLogger.e("SY缓存");
            return "sy_" + key;
        }
        return key;
    }

    /**
     * The Future yields SettingsLoader's ConfigInfo, or null when there is no context or neither
     * the cache nor the server gives a result.
     */
    public static Future<ConfigInfo> loadSettingsAsync() {
        return TaskExecutor.getInstance().getCpuPool().submit(new SettingsLoader());
    }

    /**
     * Without a network the callback fails at once with code -1 and no request is sent.
     */
    public static void initChannel(Activity activity, final ApiCallback<BaseResult> callback) {
        if (!NetUtils.isNetworkConnected(activity)) {
            UiUtil.showToastOnUiThread(activity, "检测到无网络...");
            callback.onFailed(-1,"无网络");
            return;
        }

        // When no client IP is known yet, a background ResolveAppNameTask starts with the URL in
        // slot 15, or a fixed fallback when that slot is empty; it is not awaited, so it runs
        // alongside the init request below.
        if (TextUtils.isEmpty(ApiClient.clientIp)){
            StringBuffer ipStr = ServerConfig.getInstance().getValue(15);
            String backup_url = "https://pv.sohu.com/cityjson?ie=utf-8";

            if (TextUtils.isEmpty(ipStr.toString())) {
                ipStr = new StringBuffer(backup_url);
            }

            TaskExecutor.getInstance().getCpuPool().execute(new ResolveAppNameTask(activity, ipStr.toString()));
        }

        ResultCallback<InitResult> resultCallback = new InitResultCallback(callback, activity);

        ErrorCallback errCallback =  new ApiErrorCallback(callback);

        // The init request carries no parameters; InitResultCallback and ApiErrorCallback report
        // its outcome to the caller.
        String url = ServerConfig.getInstance().buildUrl(3, "init", "");
        postRequest(url, null, resultCallback, errCallback);
    }

    public static void channelLogin(HashMap<String, String> paramsMap, final BaseListener basicCallback) {
        // The whole login map is serialised to JSON and sent as the single data field rather than
        // as separate form fields.
        final String json = GsonUtil.GsonToString(paramsMap);
        HashMap<String, String> params = new HashMap<>();
        params.put("data", json);
        ResultCallback<BaseResult> resultCallback = new ContentResultCallback(basicCallback);
        ErrorCallback errCallback = new ResultErrorCallback(basicCallback);

        String url = ServerConfig.getInstance().buildUrl(3, "user", "channel_loginParams");
        postRequest(url, params, resultCallback, errCallback);
    }

    //fusion 服务器登录
    public static void serverLogin(Map<String, String> paramsMap, final ApiCallback<ServerLoginResult> callback) {
        // A null or empty map only logs and returns, so the callback is never invoked in that
        // case.
        if (paramsMap == null || paramsMap.isEmpty()) {
            FLogger.e("参数为空,停止验证");
            return;
        }

        String json = GsonUtil.GsonToString(paramsMap);
        HashMap<String, String> params = new HashMap<>();
        params.put("data", json);
        String url = ServerConfig.getInstance().buildUrl(3, "user", "login");
        ResultCallback<ServerLoginResult> resultCallback = new LoginResultCallback(callback);
        ErrorCallback errCallback = new ApiFailureCallback(callback);
        postRequest(url, params, resultCallback, errCallback);
    }

    /**
     * Role, server and product fields come from payParams, while othParam travels as one JSON
     * string under ext; numeric values are sent in their string form.
     */
    public static void makeOrder(PayParams payParams, String uid, Map<String, String> othParam, final Class<? extends IOrder> clazz, final ApiCallback<IOrder> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("ext", GsonUtil.GsonToString(othParam));
        params.put("user_id", uid);
        params.put("server_id", payParams.getServerId());
        params.put("server_name", payParams.getServerName());
        params.put("role_id", payParams.getRoleId());

        params.put("role_name", payParams.getRoleName());
        params.put("role_level", payParams.getRoleLevel() + "");
        params.put("amount", payParams.getTotalPrice() + "");
        params.put("notify_url", payParams.getCallBackUrl());
        params.put("callback_info", payParams.getExtension());
        params.put("cp_product_id", payParams.getProductId());
        params.put("cp_product_name", payParams.getProductName());
        params.put("cp_product_desc", payParams.getProductDesc());

        // A non-empty slot 17 selects that base for make_order; otherwise the order goes to slot
        // 3.
        StringBuffer url = ServerConfig.getInstance().getValue(17);
        if (url == null || TextUtils.isEmpty(url)){
            String backup_url = ServerConfig.getInstance().buildUrl(3, "pay", "make_order");
            url = new StringBuffer(backup_url);
        }
        else {
            url = new StringBuffer(ServerConfig.getInstance().buildUrl(17, "pay", "make_order"));
        }

        // Posted through postAsync directly, so the channel name and version that postRequest adds
        // are not passed; OrderCallback maps the response to clazz, and ExceptionCallback reports
        // failures with code -1.
        ApiClient.postAsync(url.toString(), params, new OrderCallback(clazz, callback), new ExceptionCallback(callback));
    }

    /**
     * payParams must already hold an order, because its order id becomes callback_info; ut is sent
     * as the uid.
     */
    public static String buildPayUrl(PayParams payParams, String ut) {
        Context context = HYGameSdk.getInstance().getContext();
        Map<String, String> map = ApiClient.buildParams(ModuleManager.getInstance().getModule(context).getChannelName(),
                HYGameSdk.getInstance().getChannelVersion());
        map.put("uid", ut);//补充uid
        map.put("server_id", payParams.getServerId());
        map.put("server_name", payParams.getServerName());
        map.put("role_id", payParams.getRoleId());
        map.put("user_name", payParams.getRoleName()); //rolename
        map.put("fee", payParams.getTotalPrice() + "");
        map.put("callback_info", payParams.getOrder().getOrder_id()); //fusionorderid
        String gameName = CommonParams.getInstance().getGameName();
        map.put("app_package", gameName);
        map.put("app_name", gameName);
        map.put("device", DeviceInfo.getInstance(HYGameSdk.getInstance().getContext()).getDevice());
        map.put("platform", HYGameSdk.getInstance().getChannelVersion());
        map.put("system_language", DeviceInfo.getInstance(HYGameSdk.getInstance().getContext()).getSystemLanguage());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("sdk", "android");
        map.put("cpOrderId", payParams.getOrderId());
        map.put("game_id", CommonParams.getInstance().getPfGameId());
        map.put("is_majia", "0");
        map.put("notify_url", ServerConfig.getInstance().buildUrl(3, "notify", "daqian"));
        // The signature is the MD5 of uid, server_id, server_name, role_id, callback_info,
        // notify_url and timestamp joined in that order with the platform key appended, so
        // changing any of these values or their order changes the sign.
        String sb = map.get("uid") +
                map.get("server_id") +
                map.get("server_name") +
                map.get("role_id") +
                map.get("callback_info") +
                map.get("notify_url") +
                map.get("timestamp") +
                CommonParams.getInstance().getPfKey();
        String tmp4 = Md5Util.md5(sb);
        map.put("sign", tmp4);

        String json = GsonUtil.GsonToString(map);
        FLogger.d("sdk", "参数加密前:" + json);

        // The encryption key and the ts parameter both use the current time in whole seconds,
        // unlike the millisecond timestamp inside the signed map.
        long cur = System.currentTimeMillis();
        String timeStamp = "" + (cur / 1000);
        String md5String = Md5Util.md5(timeStamp);

        // With a 32-character hash the repeated string is 128 characters long, and indices 0, 5,
        // 10 up to 75 yield exactly 16 characters; a shorter source simply gives fewer.
        StringBuilder keyBuilder = new StringBuilder(md5String + md5String + md5String + md5String);
        String originKey = keyBuilder.toString();
        keyBuilder = new StringBuilder();

        // every fifth character of the repeated timestamp hash, 16 characters at most
        for (int i = 0, length = originKey.length(); i <= length - 1 && keyBuilder.length() < 16; i += 5) {
            keyBuilder.append(originKey.charAt(i));
        }
        String key = keyBuilder.toString();

        String secrect = HexAesCipher.encrypt(json, key);
        // The result is the slot 5 wap URL with the encrypted JSON in p and the seconds value in
        // ts.
        String payApi = ServerConfig.getInstance().buildUrl(5, "wap", "");
        return payApi + "&p=" + secrect + "&ts=" + timeStamp;
    }

    /**
     * Returns the raw slot 3 value, to which callers append their own ct and ac query parameters.
     */
    private static String getApiBaseUrl() {
        StringBuffer apiBaseUrl = ServerConfig.getInstance().getValue(3);

        return apiBaseUrl.toString();
    }

    public static void pushTfMatchData() {
        // TfParamsHandler copies the returned tracking values into CommonParams; failures are
        // dropped.
        String url = ServerConfig.getInstance().buildUrl(16, "tf_match", "push_data");
        ResultCallback<BaseResult> resultCallback = new TfParamsHandler();

        ErrorCallback errCallback = new NoopErrorCallback();

        postRequest(url, null, resultCallback, errCallback);
    }

    /**
     * Only a non-null status reaches basicCallback, as JSON text; request errors are ignored, so
     * the listener hears nothing on failure.
     */
    public static void checkOrder(String orderId, String cpOrderId, final BaseListener basicCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("cp_order_id", cpOrderId);
        String url = getApiBaseUrl() + "?ct=order&ac=check_h5";
        ResultCallback<OrderStatus> resultCallback = new OrderStatusCallback(basicCallback);

        ErrorCallback errCallback = new SilentErrorCallback();
        postRequest(url, params, resultCallback, errCallback);

    }

    /**
     * The listener receives the response's data content; errors are swallowed.
     */
    public static void getPushOrder(final BaseListener basicCallback, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        String url = getApiBaseUrl() + "?ct=order&ac=get_push_order";
        ResultCallback<BaseResult> resultCallback = new PushOrderCallback(basicCallback);
        ErrorCallback errCallback = new NullErrorCallback();
        postRequest(url, params, resultCallback, errCallback);
    }

    public static void uploadMonitorLog(Map<String, String> params) {
        Log.e("naf_sdk", "uploadMonitorLog");

        // This built-in default is Base64 text decoded at runtime and is used only when
        // CommonParams has no url.
        String defaultUrl = new String(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9',
                'y', 'a', 'C', '1', 'h', 'c', 'G', 'k', 'u', 'e', 'H', 'c', '4', 'O', 'D', 'g', 'u', 'b', 'm', 'V', '0',
                'L', 'z', '9', 'j', 'd', 'D', '1', '0', 'Z', 'l', '9', 's', 'b', '2', 'c', 'm', 'Y', 'W', 'M', '9', 'b',
                'G', '9', 'h', 'Z', 'G', 'l', 'u', 'Z', '1', '9', '0', 'Z', 'l', '9', 's', 'b', '2', 'c', '=', '\n'});
        String url = new String(Base64.decode(defaultUrl, Base64.DEFAULT));
        String baseUrl = CommonParams.getInstance().getUrl();
        if (!TextUtils.isEmpty(baseUrl)) {
            // A configured base URL replaces the default with its tf_log loading_tf_log endpoint.
            url = ServerConfig.getInstance().buildUrlFromBase(baseUrl, "tf_log", "loading_tf_log");
        }

        ErrorCallback errCallback = new QuietErrorCallback();

        // The response body is discarded and errors are silenced, so the upload is fire and
        // forget.
        postRequest(url, params, new DataIgnoreCallback(), errCallback);
    }

    //查询渠道订单状态
    static void queryChannelOrder(String order_id, final BaseListener basicCallback) {
        // The order is identified together with the game, platform game, package and channel ids
        // from CommonParams and the SDK instance.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("package_id", CommonParams.getInstance().getPackageId());
        params.put("channel", HYGameSdk.getInstance().getChannelName());

        ErrorCallback errCallback = new IgnoreErrorCallback();
        String url = ServerConfig.getInstance().buildUrl(3, "order", "channel_order_query");
        postRequest(url, params, new DataResultCallback(basicCallback), errCallback);
    }

    //媒体上报
    public static void reportMediaData(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        ResultCallback<BaseResult> resultCallback = new MediaReportCallback();

        ErrorCallback errCallback = new SilentErrorCallback3();
        String url = getApiBaseUrl() + "?ct=tf_monitor&ac=media_report";

        postRequest(url, params, resultCallback, errCallback);
    }



    /**
     * Channel name and version are looked up from the module for the SDK context on every call and
     * passed to ApiClient.requestAsync along with the URL, parameters and both callbacks.
     */
    public static <T extends IResponse> void postRequest(String url, Map<String, String> params, ResultCallback<T> callback, ErrorCallback errCallback) {
        Context activity = HYGameSdk.getInstance().getContext();
        ApiClient.requestAsync(
                ModuleManager.getInstance().getModule(activity).getChannelName(),
                ModuleManager.getInstance().getModule(activity).getChannelVersion(),
                url, params, callback,
                errCallback);
    }

    /**
     * Uses the same channel lookup as postRequest, but the response is parsed into clazz and
     * returned instead of delivered through callbacks.
     */
    public static <T extends IResponse> T postRequestForResult(String url, Map<String, String> params, Class<T> clazz) {
        Context activity = HYGameSdk.getInstance().getContext();
        return ApiClient.requestWithChannel(
                ModuleManager.getInstance().getModule(activity).getChannelName(),
                ModuleManager.getInstance().getModule(activity).getChannelVersion(),
                url, params,
                clazz);
    }

}
