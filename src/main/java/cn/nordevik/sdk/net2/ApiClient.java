/*
 * Sends the SDK's API requests. It builds a map of common parameters (channel, game and device
 * details), merges the caller's parameters over it, and encrypts the whole map as JSON into a p/ts
 * pair in signParams. It then posts that pair through HttpClient, either blocking or by
 * enqueueing. Replies are parsed as BaseResult, and for a success code the encrypted data content
 * is decrypted with a key derived from the reply's ts, then deserialized into the requested
 * IResponse type. clientIp is static shared state that buildParams reads on every call.
 */
package cn.nordevik.sdk.net2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.crash.EmulatorDetector;

import com.google.gson.Gson;
import com.nordevik.common.abs.CommonParams;
import com.nordevik.common.bean.IResponse;
import com.nordevik.common.bean.BaseResult;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.common.utils.misc.GsonUtil;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.shell.module.ModuleManager;

import fusion.codec.communal.utils.encode.HexAesCipher;
import cn.nordevik.sdk.util.Md5Util;
import fusion.device.communal.utils.various.DeviceInfo;
import fusion.device.communal.utils.various.DeviceUtils;
import com.nordevik.common.utils.misc.AppMetaDataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiClient {

    /**
     * Only replies with this code have their data content decrypted; other codes pass through as
     * received.
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * Shared by all callers and read by buildParams into cip. It stays null until assigned, and
     * HashMap stores that null as is.
     */
    public static String clientIp;

    /**
     * Returns the raw response body, or "" on any exception, including errors from buildParams or
     * encryption. Caller params are merged after the common ones, so a same-named caller key
     * replaces the common value.
     */
    public static String postWithParams(String param1, String param2, String url,
                                        Map<String, String> params) {
        try {
            Map<String, String> originParams = buildParams(param1, param2);
            if (params != null) {
                originParams.putAll(params);
            }
            Map<String, Object> encryption= signParams(originParams);
            return HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, encryption);
        } catch (Exception e) {
            FLogger.a("sdk",e);
            return "";
        }
    }

    /**
     * Sends only the caller's params, without the common channel or device fields. Null params
     * return null, and any failure, including the exceptions parseResponse rethrows, also returns
     * null.
     */
    public static <T extends IResponse> T requestAndParse(String url, Map<String, String> params, Class<T> clazz) {
        if (params == null) {
            return null;
        }
        try {
            Map<String, Object> encryption= signParams(params);
            String response = HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, encryption);
            return parseResponse(response,clazz);
        }catch (Exception e){
            FLogger.a("sdk",e);
            return null;
        }
    }

    public static <T extends IResponse> T requestWithChannel(String param1, String param2, String url,
                                                         Map<String, String> params, Class<T> clazz) {
        // Built before the try, so an exception while gathering the common params reaches the
        // caller instead of turning into null.
        Map<String, String> originParams = buildParams(param1, param2);
        if (params != null) {
            originParams.putAll(params);
        }
        try {
            Map<String, Object> encryption= signParams(originParams);
            String response = HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, encryption);
            return parseResponse(response,clazz);
        }catch (Exception e){
            FLogger.a("sdk",e);
            return null;
        }
    }

    public static <T extends IResponse> void requestAsync(String param1, String param2, String url, Map<String, String> params,
                                        ResultCallback<T> callback, ErrorCallback errorCallback) {
        Map<String, String> originParams = buildParams(param1, param2);
        if (params != null) {
            originParams.putAll(params);
        }
        dispatchAsync(url, originParams, callback, errorCallback);
    }

    /**
     * Uses buildChannelParams, which sends build model, brand and OS version but no device
     * identifiers, emulator flags or cip.
     */
    public static <T extends IResponse> void requestAsyncWithContext(String param1, String param2, String url,
                                                                     Map<String, String> params, ResultCallback<T> callback,
                                                                     ErrorCallback errorCallback) {
        Context context = HYGameSdk.getInstance().getContext();
        Map<String, String> originParams = buildChannelParams(context, param1, param2);
        if (params != null) {
            originParams.putAll(params);
        }
        dispatchAsync(url, originParams, callback, errorCallback);
    }

    /**
     * Channel name and version come from the module manager and the SDK singleton. The String
     * result type makes ResponseCallback hand over the raw body without parsing it.
     */
    public static void postAsync(String url, Map<String, String> params,
                                 ResultCallback<String> callback, ErrorCallback errorCallback) {
        Context context = HYGameSdk.getInstance().getContext();
        String param1 = ModuleManager.getInstance().getModule(context).getChannelName();
        String param2 = HYGameSdk.getInstance().getChannelVersion();
        Map<String, String> originParams = buildParams(param1, param2);
        if (params != null) {
            originParams.putAll(params);
        }
        dispatchAsync(url, originParams, callback, errorCallback);
    }

    /**
     * 异步网络请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param callback 成功回调
     * @param errorCallback 错误回调
     */
    public static <T> void dispatchAsync(String url, Map<String, String> params,ResultCallback<T> callback, ErrorCallback errorCallback) {
        // Null params are reported through errorCallback without any request, so errorCallback
        // must not be null.
        if (params == null) {
            errorCallback.onError(new Exception("参数为空"));
            return;
        }
        Map<String, Object> signParams = signParams(params);
        // The wrapper picks the result type from callback and parses before delivering.
        // errorCallback goes both to the wrapper, for parse failures, and to the enqueue, for
        // transport failures.
        HttpClient.getInstance().enqueue(HttpClient.HttpMethod.POST, url, signParams, new ResponseCallback(callback, errorCallback),
                errorCallback);
    }

    /**
     * 解密数据
     */
    private static BaseResult decryptData(BaseResult response) {
        // Changes the given object in place and returns that same object. Non-success codes, a
        // null data, or an empty content or ts leave it untouched.
        if (response == null) {
            return null;
        }
        if (response.getCode() != SUCCESS_CODE) {//不成功返回
            return response;
        }
        if (response.getData() == null) {
            return response;
        }
        if (TextUtils.isEmpty(response.getData().getContent()) || TextUtils.isEmpty(response.getData().getTs())) {
            //不解密
            return response;
        }
        //解密载荷
        String json = decryptText(response.getData().getContent(), response.getData().getTs());
        FLogger.i("sdk","解密密文:" + json);
        response.getData().setContent(json);
        return response;
    }


    /**
     * For example, {"code":0,"msg":"ok","data":{"content":C,"ts":T}} has C decrypted, trimmed and
     * parsed into T's type, and then code, msg and data are copied onto it. Without data or
     * content, a new instance gets only code and msg. classOfT needs an accessible no-arg
     * constructor. Every failure is rethrown unchanged.
     */
    public static <T extends IResponse> T parseResponse(String result,Class<T> classOfT){
        try{
            Gson gson = new Gson();
            BaseResult resultBean;
            resultBean = gson.fromJson(result, BaseResult.class);
            resultBean = decryptData(resultBean);
            // Gson returns null for null or empty input, and decryptData passes that null through.
            // An empty BaseResult keeps the method from failing on that case.
            if(resultBean==null){
                resultBean = new BaseResult();
            }
            FLogger.v("sdk","解密序列化:"+resultBean);
            if(resultBean.getData()==null||resultBean.getData().getContent()==null)
            {
                T baseresult = classOfT.newInstance();
                baseresult.setCode(resultBean.getCode());
                baseresult.setMsg(resultBean.getMsg());
                return baseresult;
            }
            else {
                T baseresult = gson.fromJson(resultBean.getData().getContent().trim(), classOfT);
                if (baseresult == null) {
                    // Content that decrypts to blank text makes Gson return null, so an empty
                    // instance still carries code, msg and data.
                    baseresult = classOfT.newInstance();
                }
                baseresult.setCode(resultBean.getCode());
                baseresult.setMsg(resultBean.getMsg());
                baseresult.setData(resultBean.getData());
                return baseresult;
            }
        }
        catch (Throwable e){
            // The throw form lets the method end without a return. sneakyThrow always throws and
            // never returns a value.
            throw sneakyThrow(e);
        }
    }

    // 原样抛出异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The generic cast is erased at run time, so a checked exception leaves the method without
        // being declared or wrapped.
        throw (E) thrown;
    }

    /**
     * Same common fields as buildParams minus all device identifiers, emulator checks, network,
     * location and cip, with model, brand and OS version read from Build directly.
     */
    public static Map<String,String> buildChannelParams(Context context, String param1, String param2){
        Map<String,String> params=new HashMap<String,String>();
        params.put("channel", param1);
        params.put("channel_id", param1);
        params.put("platform_version", param2);
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("game_name", CommonParams.getInstance().getGameName());

        params.put("package_id", CommonParams.getInstance().getPackageId());

        params.put("from_id", CommonParams.getInstance().getPackageId());

        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("tf_planid", CommonParams.getInstance().getTf_planId());
        params.put("tf_pfname", CommonParams.getInstance().getTf_pfname());
        // tf_match is sent only when a secondary app id exists; otherwise the key is absent, not
        // empty.
        if(!TextUtils.isEmpty(CommonParams.getInstance().getSecondaryAppId())){
            params.put("tf_match", CommonParams.getInstance().getSecondaryAppId());
        }

        params.put("version","2.3");
        params.put("version_int","4");

        params.put("game_version", AppMetaDataUtil.getVersionName(context));

        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);

        params.put("os", "1");
        params.put("phone", "");
        params.put("is_bind_phone","0");
        params.put("is_realname","0");
        params.put("os_version", Build.VERSION.RELEASE);
        return params;
    }
    /**
     * Gathers the full common parameter set, including device identifiers, emulator and root
     * flags, network, location and cip. It relies on HYGameSdk already holding a context.
     */
    public static Map<String, String> buildParams(String param1, String param2) {
        Context context = HYGameSdk.getInstance().getContext();
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", param1);
        params.put("channel_id", param1);
        params.put("platform_version", param2);
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("game_name", CommonParams.getInstance().getGameName());

        params.put("package_id", CommonParams.getInstance().getPackageId());

        params.put("from_id", CommonParams.getInstance().getPackageId());

        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("tf_planid", CommonParams.getInstance().getTf_planId());
        Log.e("tf_planid",CommonParams.getInstance().getTf_planId());
        params.put("tf_pfname", CommonParams.getInstance().getTf_pfname());
        if(!TextUtils.isEmpty(CommonParams.getInstance().getSecondaryAppId())){
            params.put("tf_match", CommonParams.getInstance().getSecondaryAppId());
        }

        params.put("version","2.3");
        params.put("version_int","4");

        params.put("game_version", AppMetaDataUtil.getVersionName(context));

        // 设备特征码
        params.put("imei", DeviceInfo.getInstance(context).getImei());
        params.put("oaid", DeviceInfo.getInstance(context).getOaid());
        params.put("mac", DeviceInfo.getInstance(context).getMac());
        params.put("deviceId", DeviceInfo.getInstance(context).getDeviceId());
        params.put("utma", DeviceInfo.getInstance(context).getUtma());
        params.put("screen", DeviceInfo.getInstance(context).getScreen());

        params.put("model", DeviceInfo.model);
        params.put("brand", DeviceInfo.brand);

        params.put("os", "1");
        params.put("os_api", DeviceInfo.getInstance(context).osApi+"");
        params.put("os_version", DeviceInfo.getInstance(context).osVersion);

        // 模拟器标记
        params.put("simulator", DeviceInfo.getInstance(context).getSimulator());
        params.put("isroot", DeviceInfo.getInstance(context).getIsRoot());
        params.put("serial",DeviceInfo.getInstance(context).getSerial());
        params.put("serial_number",DeviceInfo.getInstance(context).getSerialNumber());
        params.put("imsi", DeviceInfo.getInstance(context).getImsi());
        params.put("android_id",DeviceInfo.getInstance(context).getAndroidId());


        params.put("net",DeviceInfo.getInstance(context).getNet());
        params.put("operators",DeviceInfo.getInstance(context).getOperators());

        params.put("location",DeviceInfo.getInstance(context).getLocation());
        params.put("local_uuid",DeviceInfo.getInstance(context).getLocalUuid());

        params.put("package_name",AppMetaDataUtil.getPackageName(context));

        // The emulator checks produce strings: is_qemu is "true" or "false", and the three has_
        // keys are "1" or "0".
        params.put("is_qemu",EmulatorDetector.hasQemuDevice()+"");
        params.put("cpuinfo", DeviceUtils.getCpuModel());
        params.put("has_x86",EmulatorDetector.hasX86App()?"1":"0");
        params.put("has_lightsensor",DeviceUtils.isLightSensorMissing(context)?"1":"0");
        params.put("has_bin",EmulatorDetector.hasEmulatorFiles()?"1":"0");

        params.put("abis",DeviceInfo.getInstance(context).getAbis());
        Log.e("imei", "imei === :" + DeviceInfo.getInstance(context).getImei());
        Log.e("oaid", "oaid === :" + DeviceInfo.getInstance(context).getOaid());
        Log.e("utma", "utma === :" + DeviceInfo.getInstance(context).getUtma());

        //Android 10 及以上：有OAID标记OAID，否则标记UUID；以下：有IMEI标记IMEI，否则标记UUID
        if (Build.VERSION.SDK_INT >= 29) {
            if (DeviceInfo.getInstance(context).getOaid() != null && !DeviceInfo.getInstance(context).getOaid().equals("")) {
                params.put("unique_label", "OAID");
            } else {
                params.put("unique_label", "UUID");

            }
        } else {
            if (DeviceInfo.getInstance(context).getImei()!= null && !DeviceInfo.getInstance(context).getImei().equals("")) {
                params.put("unique_label", "IMEI");

            } else {
                params.put("unique_label", "UUID");

            }
        }

        params.put("phone", "");
        params.put("is_bind_phone","0");
        params.put("is_realname","0");

        params.put("cip",clientIp);
        return params;
    }
    /**
     * 加密请求参数
     *
     * @param originParams 请求参数Map
     * @return 包含密文p和随机串ts的参数Map
     */
    public static Map<String, Object> signParams(Map<String, String> originParams) {
        //①把参数转换成json
        String originParamJson =  GsonUtil.GsonToString(originParams);

        FLogger.v("sdk","加密前的参数:"+originParamJson);

        //②对json进行aes加密
        //生成随机串
        String ts = generateNonce();
        //md5
        String md5Text = Md5Util.md5(ts);
        //生成key的随机因子
        String ts_ts = System.currentTimeMillis() + "";
        //生成aes密钥，去掉末尾13位时间戳
        String aesKey = deriveKey(md5Text + md5Text, ts_ts);
        String encryptParam = HexAesCipher.encrypt(originParamJson, aesKey.substring(0, aesKey.length() - 13));
        Map<String, Object> encryption = new HashMap<>();
        encryption.put("p", encryptParam);
        encryption.put("ts", ts);
        return encryption;
    }

    /**
     * 生成随机串
     */
    private static String generateNonce() {
        String ts = System.currentTimeMillis() + "";
        String str = Md5Util.md5(ts);
        // The md5 of the string's hashCode, the current time and ten random digits, so two calls
        // in the same millisecond still differ.
        return Md5Util.md5(str.hashCode() + ts + randomDigits());
    }


    /**
     * 生成10个随机数字
     */
    private static String randomDigits() {
        int size = 10;
        String s = "";
        for (int i = 0; i < size; i++) {
            // Math.random is in [0,1), so each step appends one digit from 0 to 9, giving exactly
            // ten characters.
            s += (int) (Math.random() * 10);
        }
        return s;
    }

    /**
     * aes解密
     */
    private static String decryptText(String data, String ts) {
        // Missing data or ts gives "" without trying to decrypt.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(ts)) {
            return "";
        }
        String md5Text = Md5Util.md5(ts);
        // The time is appended only to be stripped again, so decryption gets the same key
        // signParams built for this ts.
        String ts_ts = System.currentTimeMillis() + "";
        //生成aes密钥，去掉末尾13位时间戳
        String aesKey = deriveKey(md5Text + md5Text, ts_ts);
        String decryptText = HexAesCipher.decrypt(data, aesKey.substring(0, aesKey.length() - 13));
        return decryptText;
    }

    /**
     * Copies characters from password until the key holds 16 or the password runs out, then
     * appends salt. For example, ("abc", "123") gives "abc123", and a 64-character password gives
     * its first 16 characters followed by salt. Callers that strip a 13-character salt get back at
     * most 16 characters.
     */
    public static String deriveKey(String password, String salt) {
        try {
            //构造key：取password前16位再拼接salt
            String key = new String();
            int length = password.length();
            int index = 0;
            while (index <= length - 1) {
                if (key.length() >= 16) {
                    break;
                }
                key += password.charAt(index);
                index++;
            }
            key += salt;
            return key;
        } catch (Exception e) {
            FLogger.a("sdk",e);
            return "";
        }
    }
    /**
     * Keeps the part before "?" and re-adds only ct and then ac, in that order. For example,
     * a/b?ac=1&ct=2&z=3 gives a/b?ct=2&ac=1. A URL without query parameters, or with nothing
     * before "?", gives the md5 of the whole URL instead.
     */
    public static String normalizeUrl(String url) {
        int index = url.indexOf("?");
        String key = index >= 0 ? url.substring(0, index) : url;
        Uri uri = Uri.parse(url);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (TextUtils.isEmpty(key) || queryParameterNames.size() == 0) {
            return Md5Util.md5(url);
        }
        if (queryParameterNames.contains("ct")) {
            String ct = Uri.parse(url).getQueryParameter("ct");
            // key never contains "?" at this point, so ct always starts the query with "?". ac
            // then uses "&" when ct was added.
            key += key.contains("?") ? ("&ct=" + ct) : ("?ct=" + ct);
        }
        if (queryParameterNames.contains("ac")) {
            String ac = Uri.parse(url).getQueryParameter("ac");
            key += key.contains("?") ? ("&ac=" + ac) : ("?ac=" + ac);
        }
        return key;

    }
}
